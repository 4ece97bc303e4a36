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
        if (info == null) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_NULL_SDK_CONFIG_FAIL, pluginName));
            return false;
        }
        if (!info.enable) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_DISABLE_SDK_FAIL, pluginName));
            return false;
        }
        return true;
    }

    public static boolean checkPluginAppId(SDKInfo info, String pluginName) {
        if (info == null) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_NULL_SDK_CONFIG_FAIL, pluginName));
            return false;
        }
        if (TextUtils.isEmpty(info.appId)) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_APPID_EMPTY_FAIL, pluginName));
            return false;
        }
        return true;
    }

    public static boolean checkPluginSecretKey(SDKInfo info, String pluginName) {
        if (info == null) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_NULL_SDK_CONFIG_FAIL, pluginName));
            return false;
        }
        if (TextUtils.isEmpty(info.secretKey)) {
            GameCore.LOGGER.error(String.format(GameState.SDK_INIT_SECRET_KEY_EMPTY_FAIL, pluginName));
            return false;
        }
        return true;
    }
}
