/*
 * Implements the bridge calls the game engine can make into native code. Each method receives a
 * parameter string, the method name and a callback handle. The HTTP methods and enterGame answer
 * asynchronously through GameEngine.BRIDGE.nativeCallGame with a success, failure or
 * code-and-message result. initEngine must run first, because it stores the Application that
 * enterGame replies with and sets up FileDownloader. HTTP calls validate their parameters through
 * CommonChecker and then hand off to HttpHelper. Picture, file, asset and web requests are
 * delegated to CommonUtils, and hideSplashView reaches splash activities by reflection.
 */
package com.norrovex.game.plugin.common;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.external.MainActivityLifecycle;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.core.net.conn.HttpHelper;
import com.norrovex.game.core.net.conn.callback.INetCallback;
import com.norrovex.game.core.utils.AppUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.launcher.PluginLoader;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.common.activity.BaseSplashActivity;
import com.norrovex.game.plugin.common.api.CommonApi;
import com.norrovex.game.plugin.common.model.AppInfo;
import com.norrovex.game.plugin.common.utils.CommonChecker;
import com.norrovex.game.plugin.common.utils.CommonUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Common 插件
 */

public class CommonPlugin extends EngineWorker implements CommonApi {

    /**
     * Used by enterGame to build the AppInfo returned to the game; it stays null until initEngine
     * runs.
     */
    private Application mApplication;

    @Override
    public void initEngine(Application app) {
        super.initEngine(app);
        // 初始化 Application
        mApplication = app;

        // 初始化文件下载工具
        FileDownloader.setup(app);

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_COMMON.name));
    }

    @BridgeMethod
    @Override
    public void hideSplashView(String params, String method, NativeCallbacks callbacks) {
        // With no registered activities there is no splash to hide, and the call returns without
        // sending any reply to the game.
        List<MainActivityLifecycle> activities = GlobalManager.getInstance().getActivities();
        if (activities == null || activities.isEmpty()) {
            return;
        }
        for (MainActivityLifecycle activity : activities) {
            // Only activities whose direct superclass has the simple name of BaseSplashActivity
            // are matched, because the check compares names on getSuperclass. A subclass two
            // levels below it is skipped.
            Class<?> superclass = activity.getClass().getSuperclass();
            if (superclass == null || !superclass.getSimpleName().equals(BaseSplashActivity.class.getSimpleName())) {
                continue;
            }
            try {
                // getDeclaredMethod looks only in the concrete class, so that class must declare
                // the no-argument hideSplashView itself. setAccessible is needed because the
                // method is protected. Any failure is printed and the loop moves on to the next
                // activity.
                Method hideSplashViewMethod = activity.getClass().getDeclaredMethod("hideSplashView");
                hideSplashViewMethod.setAccessible(true);
                hideSplashViewMethod.invoke(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @BridgeMethod
    @Override
    public void enterGame(String params, String method, NativeCallbacks callbacks) {
        // The steps run in this order: the entered state is recorded, the game gets the AppInfo
        // reply, and only then are the plugins that wait for privacy consent loaded.
        PluginLoader.getInstance().alreadyEnterGame();
        GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildSuc(new AppInfo(mApplication)));
        PluginLoader.getInstance().loadAfterAgreePrivacyPlugin(application);
    }

    @BridgeMethod
    @Override
    public void exitGame(String params, String method, NativeCallbacks callbacks) {
        AppUtils.exitApp();
    }

    @BridgeMethod
    @Override
    public void httpGETRequest(String params, String method, NativeCallbacks callbacks) {
        // A null map means the parameters failed the check, so this method sends nothing further.
        HashMap<String, Object> data = CommonChecker.parseAndCheckHttpParams(params, method, callbacks);
        if (data == null) return;
        String url = (String) data.get("url");
        // Both outcomes go back to the game under the original method name: the response body on
        // success, or the HTTP layer's code and message on failure.
        HttpHelper.getInstance().sendGETStringRequest(url, new INetCallback<String>() {
            @Override
            public void onSuccess(String data) {
                GameCore.LOGGER.info("Send [GET] request succeed url = " + url);
                GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildSuc(data));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                GameCore.LOGGER.error("Send [GET] request failed url = " + url + " code = " + errorCode + " msg " + errorMsg);
                GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildCodeMsg(errorCode, errorMsg));
            }
        });
    }

    @BridgeMethod
    @Override
    public void httpPOSTRequest(String params, String method, NativeCallbacks callbacks) {
        HashMap<String, Object> data = CommonChecker.parseAndCheckHttpParams(params, method, callbacks);
        if (data == null) return;

        // The form fields arrive as a JSON string under "params" and are parsed into a map.
        // Malformed JSON is handled the same way as missing data.
        String formJson = (String) data.get("params");
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        HashMap finalParams;
        try {
            finalParams = gson.fromJson(formJson, type);
        } catch (JsonParseException e) {
            finalParams = null;
        }

        // A POST needs at least one field. Null, invalid or "{}" input returns a failure result
        // and sends no request.
        if (finalParams == null || finalParams.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildFail("Post 请求参数为空"));
            return;
        }
        String url = (String) data.get("url");
        HttpHelper.getInstance().sendPOSTStringRequest(url, finalParams, new INetCallback<String>() {
            @Override
            public void onSuccess(String data) {
                GameCore.LOGGER.info("Send [POST] request succeed url = " + url);
                GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildSuc(data));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                GameCore.LOGGER.error("Send [POST] request failed url = " + url + " code = " + errorCode + " msg " + errorMsg);
                GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildCodeMsg(errorCode, errorMsg));
            }
        });
    }

    @BridgeMethod
    @Override
    public void downloadPictures(String params, String method, NativeCallbacks callbacks) {
        // The same three arguments are passed on to CommonUtils; this class does no checking of
        // its own for this call.
        CommonUtils.downloadPictures(params, method, callbacks);
    }

    @BridgeMethod
    @Override
    public void downloadFile(String params, ArrayList<String> method, NativeCallbacks callbacks) {
        CommonUtils.downloadFile(params, method, callbacks);
    }

    @BridgeMethod
    @Override
    public void copyFileFromAssets(String params, String method, NativeCallbacks callbacks) {
        CommonUtils.copyFileFromAssets(params, method, callbacks);
    }

    @BridgeMethod
    @Override
    public void launchSystemH5(String params, String method, NativeCallbacks callbacks) {
        CommonUtils.launchSimpleWeb(params, method, callbacks);
    }
}
