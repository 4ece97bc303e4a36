/*
 * Turns JSON log requests from the game into calls on the AppEventsLogger passed in, then reports
 * success through the bridge. logEvent parses a FacebookEvent and dispatches on eventType to a
 * common, level-complete or purchase handler. logCustomEvent parses a FacebookCustomEvent and logs
 * it under its own name. Parameters either go through ParamsParser or, for level and purchase, are
 * read by fixed keys.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.enums.LogEventType;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ParamsParser;
import com.norrovex.game.plugin.facebook.event.FacebookCustomEvent;
import com.norrovex.game.plugin.facebook.event.FacebookEvent;

import java.math.BigDecimal;
import java.util.Currency;

public final class FacebookLogUtils {

    public static final void logEvent(AppEventsLogger logger, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        // Gson returns null for null or empty input, and that case is answered with a
        // parse-failure result.
        FacebookEvent event = new Gson().fromJson(requestData, FacebookEvent.class);
        if (event == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildParseDataFail());
            return;
        }
        // TextUtils.equals is null-safe, so a missing eventType matches none of the branches and
        // no handler runs.
        if (TextUtils.equals(event.eventType, LogEventType.COMMON.value)) {
            logCommonEvent(logger, event, callback, nativeCallbacks);
        } else if (TextUtils.equals(event.eventType, LogEventType.COMPLETE.value)) {
            logCompleteEvent(logger, event, callback, nativeCallbacks);
        } else if (TextUtils.equals(event.eventType, LogEventType.REVENUE.value)) {
            logRevenueEvent(logger, event, callback, nativeCallbacks);
        }
    }

    private static final void logCommonEvent(AppEventsLogger logger, FacebookEvent event, String callback, NativeCallbacks nativeCallbacks) {
        // The game's parameter map is converted by ParamsParser, and the event is logged under the
        // name the game sent.
        Bundle parameter = ParamsParser.convertMapToBundle(event.eventParams);
        logger.logEvent(event.event, parameter);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
    }

    private static final void logCompleteEvent(AppEventsLogger logger, FacebookEvent event, String callback, NativeCallbacks nativeCallbacks) {
        // Reads the level from key "ev", none when eventParams is missing. Gson reads a number as
        // a Double, so a level of 3 is logged as "3".
        Object ev = event.eventParams == null ? null : event.eventParams.get("ev");
        // A number goes through BigDecimal so that a trailing .0 is dropped without scientific
        // notation. For example, 10.0 becomes 1E+1 after stripTrailingZeros, toPlainString turns
        // that into "10", and 2.5 stays "2.5". A string value is passed on unchanged.
        String level = ev instanceof Number ? BigDecimal.valueOf(((Number) ev).doubleValue()).stripTrailingZeros().toPlainString() : (String) ev;
        Bundle parameter = new Bundle();
        parameter.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
        // Logged under the SDK's standard level-achieved event name, with the level as its only
        // parameter.
        logger.logEvent("fb_mobile_level_achieved", parameter);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
    }

    private static final void logRevenueEvent(AppEventsLogger logger, FacebookEvent event, String callback, NativeCallbacks nativeCallbacks) {
        // The cast to Double is needed because Gson delivers JSON numbers as Double; a missing
        // revenue is logged as 0.
        Double revenue = (Double) event.eventParams.get("revenue");
        // Currency.getInstance resolves an ISO 4217 code such as "USD".
        String currency = (String) event.eventParams.get("currency");
        BigDecimal value = BigDecimal.valueOf(revenue == null ? 0 : revenue);
        logger.logPurchase(value, Currency.getInstance(currency));
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
    }

    public static final void logCustomEvent(AppEventsLogger logger, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        FacebookCustomEvent event = new Gson().fromJson(requestData, FacebookCustomEvent.class);
        // On a null parse only a warning is logged, and no result is sent back to the game.
        if (event == null) {
            GameCore.LOGGER.warn("facebook custom event is empty");
            return;
        }

        // Custom parameters arrive as a CustomEvent list rather than a map, so they use their own
        // converter.
        Bundle bundle = ParamsParser.convertCustomEventToBundle(event.customParams);
        logger.logEvent(event.facebookEvent, bundle);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
    }
}
