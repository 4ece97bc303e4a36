/*
 * Opens a Facebook share dialog or a Messenger message dialog for the given content and reports
 * the outcome to the game through GameEngine.BRIDGE.nativeCallGame under the supplied callback
 * method name. Each call builds a new dialog on the activity from GameCore.GLOBAL, registers a
 * result callback on the caller's CallbackManager, and shows the dialog. Success, cancel and error
 * map to BridgeCallResult.buildSuc, buildCancelFail and buildFail with the error message. When the
 * target app cannot be used, no dialog is shown and the game gets buildNotInstalledFail instead.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.messenger.MessengerUtils;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * 分享 Facebook 信息
     * @param callbackManager 回调管理器
     * @param shareContent 分享内容
     * @param requestData 请求数据信息
     * @param callbackMethodName 要回调的游戏方法名
     */
    public static void shareFacebook(CallbackManager callbackManager, ShareContent shareContent, String requestData, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        ShareDialog shareDialog = new ShareDialog(GameCore.GLOBAL.obtainActivity());
        // The not-installed path needs both conditions. If the dialog can show the content in
        // AUTOMATIC mode, tryStartFacebook is never called. If the dialog cannot show it but
        // tryStartFacebook returns true, the dialog is still registered and shown.
        if (!shareDialog.canShow(shareContent, ShareDialog.Mode.AUTOMATIC) && !FacebookUtils.tryStartFacebook()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildNotInstalledFail());
        } else {

            // These callbacks fire only after the CallbackManager passed in receives the dialog's
            // activity result, so the caller must forward activity results to it. Each outcome
            // sends exactly one reply to the game.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildSuc());
                }

                @Override
                public void onCancel() {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildCancelFail());
                }

                @Override
                public void onError(FacebookException error) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildFail(error.getMessage()));
                }
            });
            // Uses the same AUTOMATIC mode that the canShow check above tested.
            shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    /**
     * 分享 Messenger 信息
     * @param callbackManager 回调管理器
     * @param shareContent 分享内容
     * @param requestData 请求数据信息
     * @param callbackMethodName 要回调的游戏方法名
     */
    public static void shareMessenger(CallbackManager callbackManager, ShareContent shareContent, String requestData, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        // 判断 Messenger 是否已安装
        boolean hasMessengerInstalled = MessengerUtils.INSTANCE.hasMessengerInstalled(GameCore.GLOBAL.obtainApplication());
        // Installation is checked against the application, while the dialog uses the activity.
        // Unlike shareFacebook there is no fallback, so a missing Messenger always yields
        // buildNotInstalledFail.
        if (hasMessengerInstalled) {
            // 已安装,显示 Messenger 分享
            Activity activity = GameCore.GLOBAL.obtainActivity();
            // 初始化分享对话框
            MessageDialog messageDialog = new MessageDialog(activity);
            // 设置回调
            messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildSuc());
                }

                @Override
                public void onCancel() {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildCancelFail());
                }

                @Override
                public void onError(FacebookException error) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildFail(error.getMessage()));
                }
            });
            // 显示分享对话框
            messageDialog.show(shareContent);
        } else {
            // 未安装
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildNotInstalledFail());
        }
    }

}
