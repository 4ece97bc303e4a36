package com.norrovex.game.ad;

import android.app.Application;
import android.text.TextUtils;

import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.game.ad.activity.ADActivityProxy;
import com.norrovex.game.ad.api.ADApi;
import com.norrovex.game.ad.sdk.ADSDKInitialize;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.utils.EnvironmentChecker;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ParamsParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bridge entry point for ads. Every call is delegated to ADActivityProxy, and calls made before a
 * successful initEngine are dropped silently.
 */
public class ADLoaderPlugin extends EngineWorker implements ADApi {

    private ADActivityProxy mActivity;

    @Override
    public void initEngine(Application application) {
        // When the ad plugin is disabled in the SDK config, mActivity stays null and every bridge
        // method does nothing.
        if (!EnvironmentChecker.checkPluginEnabled((SDKInfo) GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_AD.name),
                getClass().getSimpleName())) {
            return;
        }

        super.initEngine(application);
        // The proxy is created before the SDK is initialised, so that once initialisation starts
        // the bridge calls have a target.
        mActivity = new ADActivityProxy();
        new ADSDKInitialize().init(application, new ADSDKBuilder.Builder());
        // Logs in Chinese that the plugin is loading and that loading the named plugin succeeded.
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_AD.name));
    }

    /**
     * Each method below checks mActivity for null and then forwards data, relations and callbacks
     * unchanged.
     */
    @BridgeMethod
    @Override
    public void showADSplashView(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.showADSplashView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADBannerView(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.showADBannerView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADBannerView(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.preloadADBannerView(data, relations, callbacks);
        }
    }

    /**
     * Here relations is a single String, not a list.
     */
    @BridgeMethod
    @Override
    public void hideADBannerView(String data, String relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.hideADBannerView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADDialogView(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.showADDialogView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADDialogView(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.preloadADDialogView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void hideADDialogView(String data, String relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.hideADDialogView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void adjustADDialogView(String data, String relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.adjustADDialogView(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADRewardVideo(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.preloadADRewardVideo(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADRewardVideo(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.showADRewardVideo(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADInterstitialVideo(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.showADInterstitialVideo(data, relations, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADInterstitialVideo(String data, ArrayList<String> relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.preloadADInterstitialVideo(data, relations, callbacks);
        }
    }

    /**
     * Passes server ad settings to the proxy as received.
     */
    @BridgeMethod
    @Override
    public void setServerADConfig(String data, String relations, NativeCallbacks callbacks) {
        if (null != mActivity) {
            mActivity.setServerADConfig(data, relations, callbacks);
        }
    }

    /**
     * The callbackId is passed as relations, so both parse failures and empty-id failures are
     * reported back to the game on it.
     */
    @Override
    @BridgeMethod
    public void sendGdtCompleteEvent(String data, String callbackId, NativeCallbacks callbacks) {
        // A null result means the data could not be parsed.
        HashMap<String, Object> hashMap = ParamsParser.parseToMap(data, callbackId, callbacks);
        if (hashMap == null) {
            return;
        }
        // The order id is taken from key "id"; a non-String value there throws ClassCastException.
        String orderId = (String) hashMap.get("id");
        if (TextUtils.isEmpty(orderId)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackId, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        // The GDT loader is found by reflection, so this module builds without it. When the class
        // is absent, an exception is only printed and the game gets no callback for that case.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.norrovex.ad.gdtgroup.GDTGroupLoaderImpl");
            Method method = clazz.getDeclaredMethod("sendGdtCompleteEvent", String.class);
            method.setAccessible(true);
            // A new instance is created on every call through the no-arg constructor.
            method.invoke(clazz.newInstance(), orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
