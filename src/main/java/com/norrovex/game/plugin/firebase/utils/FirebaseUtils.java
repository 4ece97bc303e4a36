/*
 * Static entry points that the game engine calls with a JSON string, a callback method name and
 * NativeCallbacks. Each one parses its input with Gson or ParamsParser and then calls Firebase
 * Analytics, Remote Config, Crashlytics or Dynamic Links. Where a method reports back, it does so
 * through GameEngine.BRIDGE.nativeCallGame with a BridgeCallResult. The remote config fetch is
 * delegated to FirebaseRemoteConfigUtils, and its callback is adapted here into bridge results.
 * deepLink holds the last link text across calls.
 */
package com.norrovex.game.plugin.firebase.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ParamsParser;
import com.norrovex.game.plugin.firebase.callback.OnFetchRemoteConfigCallback;
import com.norrovex.game.plugin.firebase.event.FirebaseEvent;
import com.norrovex.game.plugin.firebase.event.FirebaseRemoteConfigParams;

import java.util.HashMap;

public final class FirebaseUtils {

    /**
     * Holds the last dynamic link seen by obtainDeepLink; it is written in the success callback
     * and stays empty until a link arrives.
     */
    private static String deepLink = "";

    /**
     * logEvent:firebase日志上报
     */
    public static final void logEvent(String gsonStr, String callbackMethodName, NativeCallbacks callbacks) {
        FirebaseEvent model = new Gson().fromJson(gsonStr, FirebaseEvent.class);
        // Gson yields null for null or empty JSON. Only that case answers the game; an event that
        // is logged sends no reply.
        if (model == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildParseDataFail());
            return;
        }

        // The parameters go through ParamsParser into a Bundle, because FirebaseAnalytics.logEvent
        // takes a Bundle.
        Bundle params = ParamsParser.convertMapToBundle(model.eventParams);
        FirebaseAnalytics.getInstance(GameCore.GLOBAL.obtainApplication()).logEvent(model.event, params);
    }

    /**
     * fetchFirebaseRemoteConfig:获取firebase远程配置参数
     */
    public static final void fetchFirebaseRemoteConfig(String gsonStr, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        FirebaseRemoteConfigParams params = new Gson().fromJson(gsonStr, FirebaseRemoteConfigParams.class);
        if (params == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildParseDataFail());
            return;
        }

        Activity activity = GameCore.GLOBAL.obtainActivity();
        // The reply to the game is made later, when FirebaseRemoteConfigUtils calls back, not when
        // this method returns. Failure codes and messages pass through unchanged.
        FirebaseRemoteConfigUtils.fetchRemoteConfigs(activity, params, new OnFetchRemoteConfigCallback() {
            @Override
            public void onSucceed(HashMap<String, String> map) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildSuc(map));
            }

            @Override
            public void onFailed(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildCodeMsg(code, msg));
            }
        });
    }

    /**
     * logException: firebase自定义错误日志上报
     */
    public static final void logException(Exception e) {
        // An exception thrown while recording is caught and dropped, so reporting an error does
        // not raise an Exception to the caller.
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e1) {
        }
    }

    public static final void sendException(String msg) {
        if ((msg == null) || (TextUtils.isEmpty(msg)))
            return;
        // Adds the text to the Crashlytics log rather than recording an exception; null or empty
        // text is ignored.
        FirebaseCrashlytics.getInstance().log(msg);
    }

    /**
     * sendException: firebase自定义错误原因上报
     */
    public static final void sendException(String gsonStr, String callbackMethodName, NativeCallbacks callbacks) {
        try {
            // A null map ends the call with no further action here. Any exception, including a
            // ClassCastException when "exception" is not a string, is passed to logException.
            HashMap<String, Object> map = ParamsParser.parseToMap(gsonStr, callbackMethodName, callbacks);
            if (map == null)
                return;
            sendException((String) map.get("exception"));  // 获取原因
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * obtainDeepLink: 获取firebase的深度链接(deepLink)
     */
    public static final void obtainDeepLink(String gsonStr, String callbackMethodName, NativeCallbacks callbacks) {
        Activity activity = GameCore.GLOBAL.obtainActivity();
        // Dynamic links need Google Play services. Without them the game is told the SDK is
        // unsupported, and no lookup is made.
        boolean availableGMS = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        if (!availableGMS) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildSDKNotSupport());
            return;
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, pendingDynamicLinkData -> {
                    // No pending link still counts as success and is sent without data. Link data
                    // that carries no link is handled the same way.
                    if (pendingDynamicLinkData == null) {
                        GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildSuc());
                        return;
                    }
                    if (pendingDynamicLinkData.getLink() != null) {
                        // The reply map holds the single key "deepLink" with the link's string
                        // form, which is also kept in the static field.
                        deepLink = pendingDynamicLinkData.getLink().toString();
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("deepLink", deepLink);

                        GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildSuc(dataMap));
                    } else
                        GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildSuc());
                })
                .addOnFailureListener(activity,
                        e -> {
                            // A lookup error reaches the game as a generic failure; the exception
                            // itself is not passed on.
                            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethodName, BridgeCallResult.buildFail());
                        });
    }

}
