/*
 * Turns the JSON parameters a game sends into native structures. parseToMap reads call parameters
 * into a map and reports failures to the game itself. The two converters copy a map, or a list of
 * CustomEvent key/value pairs, into an Android Bundle. Both converters skip null values and store
 * the keys "uid" and "ct" as long. Other values keep their boxed type when it is one the Bundle
 * can hold.
 */
package com.norrovex.game.engine.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovex.game.core.entities.CustomEvent;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ParamsParser {

    public static HashMap<String, Object> parseToMap(String callParams, String methodId, NativeCallbacks callbacks) {
        // Empty or null input is reported to the game as the empty-data error and null is
        // returned, so callers must stop on null.
        if (TextUtils.isEmpty(callParams)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildEmptyDataFail());
            return null;
        }
        Gson gson = new Gson();
        // Gson's untyped map holds every JSON number as a Double, so {"level":3} arrives as 3.0.
        // Malformed or non-object JSON throws JsonSyntaxException, which is not caught here.
        HashMap<String, Object> jsonObject = gson.fromJson(callParams, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // An object with no fields, such as "{}", is treated like unparsable input.
        if (jsonObject == null || jsonObject.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildParseDataFail());
            return null;
        }

        return jsonObject;
    }

    public static Bundle convertMapToBundle(Map<String, Object> params) {

        Bundle bundle = new Bundle();
        // A null map yields an empty Bundle instead of null.
        if (params == null) return bundle;
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) continue;

            // uid 与 ct 统一按 long 存储
            if ("uid".equals(key) || "ct".equals(key)) {
                // Going through BigDecimal accepts both numbers and numeric strings: 123.0 from
                // Gson and "123" both become 123L. A fractional value like 12.7 is truncated to
                // 12, and text such as "abc" throws NumberFormatException.
                bundle.putLong(key, new BigDecimal(String.valueOf(value)).longValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, new BigDecimal(String.valueOf(value)).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, new BigDecimal(String.valueOf(value)).longValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, new BigDecimal(String.valueOf(value)).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, new BigDecimal(String.valueOf(value)).floatValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            } else if (value instanceof Short) {
                // Values of any other type, such as the nested maps and lists Gson makes for JSON
                // objects and arrays, match no branch and are left out of the Bundle.
                bundle.putShort(key, (Short) value);
            }
        }

        return bundle;
    }

    public static Bundle convertCustomEventToBundle(ArrayList<CustomEvent> events) {

        Bundle bundle = new Bundle();
        // A null or empty list gives an empty Bundle.
        if (events == null || events.isEmpty()) return bundle;
        for (CustomEvent customEvent : events) {
            // When two events share a key, the later one wins, because each put replaces that
            // key's value.
            String key = customEvent.paramKey;
            Object value = customEvent.paramValue;
            if (value == null) continue;

            // Same uid/ct rule as convertMapToBundle: a paramValue of "42" becomes 42L.
            if ("uid".equals(key) || "ct".equals(key)) {
                bundle.putLong(key, new BigDecimal(String.valueOf(value)).longValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, new BigDecimal(String.valueOf(value)).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, new BigDecimal(String.valueOf(value)).longValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, new BigDecimal(String.valueOf(value)).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, new BigDecimal(String.valueOf(value)).floatValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            } else if (value instanceof Short) {
                bundle.putShort(key, (Short) value);
            }
        }

        return bundle;
    }


}
