/*
 * Validates one plugin's SDKInfo per check; each public method computes a condition and shares
 * check for logging, and the result is that condition itself.
 */
package com.norrovex.game.core.utils;

import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.constant.GameState;
import com.norrovex.game.core.model.SDKInfo;

/**
 * 插件配置检查，不合法时打印原因并返回 false
 */
public class EnvironmentChecker {

    public static boolean checkPluginEnabled(SDKInfo info, String pluginName) {
        // A null info counts as disabled.
        return check(info, pluginName, info != null && info.enable, GameState.SDK_INIT_DISABLE_SDK_FAIL);
    }

    public static boolean checkPluginAppId(SDKInfo info, String pluginName) {
        return check(info, pluginName, info != null && !TextUtils.isEmpty(info.appId), GameState.SDK_INIT_APPID_EMPTY_FAIL);
    }

    public static boolean checkPluginSecretKey(SDKInfo info, String pluginName) {
        return check(info, pluginName, info != null && !TextUtils.isEmpty(info.secretKey), GameState.SDK_INIT_SECRET_KEY_EMPTY_FAIL);
    }

    /**
     * 不合法时打印原因：没有该插件的配置，或 failure
     */
    private static boolean check(SDKInfo info, String pluginName, boolean valid, String failure) {
        if (!valid) {
            // A null info overrides the specific message, e.g. checkPluginAppId(null, name) logs
            // the null-config message formatted with name and returns false.
            GameCore.LOGGER.error(String.format(info == null ? GameState.SDK_INIT_NULL_SDK_CONFIG_FAIL : failure, pluginName));
        }
        return valid;
    }
}
