/*
 * Exposes device and system features to the game engine as bridge methods. Each takes a parameter
 * string, a callback id and a callback set. Most hand all three unchanged to SystemUtils,
 * PermissionUtils or SystemMediaUtils, so any reply to the game comes from that helper. initEngine
 * extends the EngineWorker setup by handing the Application to SystemUtils and registering the
 * network receiver. Only checkNetAvailable and shareToMoreApps do work here: the first answers
 * with a boolean through GameEngine.BRIDGE, and the second launches the share Intent from the
 * current activity.
 */
package com.norrovex.game.plugin.system;

import android.app.Application;
import android.content.Intent;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.NetworkUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.system.api.SystemApi;
import com.norrovex.game.plugin.system.receiver.NetworkStateReceiver;
import com.norrovex.game.plugin.system.utils.PermissionUtils;
import com.norrovex.game.plugin.system.utils.SystemMediaUtils;
import com.norrovex.game.plugin.system.utils.SystemUtils;

public class SystemPlugin extends EngineWorker implements SystemApi {
    @Override
    public void initEngine(Application app) {
        // Runs the EngineWorker setup before the plugin's own steps.
        super.initEngine(app);
        // 初始化Identifier类，将app传入
        SystemUtils.initIdentifier(app);
        // 注册网络监听Receiver
        NetworkStateReceiver.register(app);
        // Reached only if both earlier steps returned without throwing, so the log marks a
        // complete load under the GAME_PLUGIN_SYSTEM name.
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_SYSTEM.name));
    }

    @BridgeMethod
    @Override
    public void restartApp(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.restartApp(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void setWallpaper(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.setWallpaper(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void launchMarket(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.launchMarket(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void joinQQGroup(String param, String callbackId, NativeCallbacks callbacks) {
        // Delegates like the others; the result reaches the game only through the callbacks the
        // helper is given.
        SystemUtils.joinQQGroup(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void checkPermission(String param, String callbackId, NativeCallbacks callbacks) {
        // Permission checks go to PermissionUtils rather than SystemUtils, with the same three
        // arguments.
        PermissionUtils.checkPermission(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void launchOfficialCommunity(String param, String callbackId, NativeCallbacks callbacks) {
        // The bridge name launchOfficialCommunity maps to SystemUtils.launchCommunity, so the
        // names differ across the two layers.
        SystemUtils.launchCommunity(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void checkNetAvailable(String param, String callbackId, NativeCallbacks callbacks) {
        // Unlike the delegating methods, param is ignored. The check runs here against the global
        // Application, not the one passed to initEngine.
        final boolean available = NetworkUtils.isNetworkAvailable(GameCore.GLOBAL.obtainApplication());
        // Replies with a boolean tied to callbackId, e.g. false when NetworkUtils reports no
        // network.
        GameEngine.BRIDGE.nativeCallGame(callbacks, callbackId, BridgeCallResult.buildBoolean(available));
    }

    @BridgeMethod
    @Override
    public void copyToClipboard(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.copyToClipboard(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void fetchDeviceIds(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.fetchDeviceIds(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void showToast(String param, String callbackId, NativeCallbacks callbacks) {
        // The bridge name showToast maps to SystemUtils.toast.
        SystemUtils.toast(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void savePictures(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.savePictures(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void saveVideos(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.saveVideos(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void compressPictures(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.compressPictures(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void isNotchScreen(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.isNotchScreen(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void getStatusBarHeight(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.getStatusBarHeight(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void unzipFile(String param, String callbackId, NativeCallbacks callbacks) {
        // The bridge name unzipFile maps to SystemUtils.unZipFile, which differs in case.
        SystemUtils.unZipFile(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void getCurrentMemoryInfo(String param, String callbackId, NativeCallbacks callbacks) {
        // The bridge name getCurrentMemoryInfo maps to SystemUtils.getCurrentSysMemoryInfo.
        SystemUtils.getCurrentSysMemoryInfo(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void getSystemRuntime(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.getSystemRuntime(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void checkNotificationEnable(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.checkNotificationEnable(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void openNotificationSetting(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.openNotificationSetting(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void launchFacebookClient(String param, String callbackId, NativeCallbacks callbacks) {
        SystemUtils.launchFacebookClient(param, callbackId, callbacks);
    }

    @BridgeMethod
    @Override
    public void shareToMoreApps(String param, String callbackId, NativeCallbacks callbacks) {
        // The helper builds the share Intent from param. When it returns null, this method starts
        // nothing and sends no reply of its own.
        Intent intent = SystemMediaUtils.getShareMedia(param, callbackId, callbacks);
        if (intent == null) {
            return;
        }
        // Starts the Intent on the activity from GameCore.GLOBAL. No callback is sent here, even
        // after a successful start.
        GameCore.GLOBAL.obtainActivity().startActivity(intent);
    }
}
