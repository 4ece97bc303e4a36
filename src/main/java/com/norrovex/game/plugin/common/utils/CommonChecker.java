/*
 * Parses the JSON parameters of an HTTP bridge call into a map and checks them. On any failure it
 * reports to the game through the bridge callback and returns null, so the caller can stop. A
 * non-null result always holds a non-empty url entry.
 */
package com.norrovex.game.plugin.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommonChecker {
    public static HashMap<String, Object> parseAndCheckHttpParams(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> paramsMap = gson.fromJson(params, type);
        // Gson returns null for a null or empty params string, and an empty object gives an empty
        // map; both count as a parse failure.
        if (paramsMap == null || paramsMap.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildParseDataFail());
            return null;
        }
        // A missing url key yields null, which TextUtils.isEmpty treats as empty, so both an
        // absent and a blank url fail here.
        if (TextUtils.isEmpty((String) paramsMap.get("url"))) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildFail("网络请求 Url 参数为空"));
            return null;
        }
        return paramsMap;
    }
}
