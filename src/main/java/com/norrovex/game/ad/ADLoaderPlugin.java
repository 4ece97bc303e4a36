/*
 * Exposes the game's ad bridge methods to the engine and hands nearly all of them, unchanged, to a
 * single ADActivityProxy. initEngine must run first. It builds the proxy and starts the ad SDK
 * only when the SDK config enables the ad plugin. sendGdtCompleteEvent is the exception to this
 * delegation: it parses its own data and calls a separate loader class by reflection.
 */
package com.norrovex.game.ad;

import android.app.Application;
import android.text.TextUtils;

import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.game.ad.activity.ADActivityProxy;
import com.norrovex.game.ad.api.ADApi;
import com.norrovex.game.ad.sdk.ADSDKInitialize;
import com.norrovex.game.core.GameCore;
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

public class ADLoaderPlugin extends EngineWorker implements ADApi {

    /**
     * Assigned only in initEngine once the plugin check passes; the null test in each delegating
     * method depends on this.
     */
    private ADActivityProxy mActivityProxy;

    @Override
    public void initEngine(Application application) {
        // When the ad plugin is disabled in the SDK config, mActivityProxy stays null and every
        // bridge method does nothing.
        if (!EnvironmentChecker.checkPluginEnabled(GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_AD.name),
                getClass().getSimpleName())) {
            return;
        }

        // The base worker is initialised only on the enabled path, before the proxy and the SDK
        // are set up.
        super.initEngine(application);
        mActivityProxy = new ADActivityProxy();
        // Starts the ad SDK with a new builder on which this method sets no options.
        new ADSDKInitialize().init(application, new ADSDKBuilder.Builder());
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_AD.name));
    }

    /**
     * Each method below checks mActivityProxy for null and then forwards data, callback names and
     * callbacks unchanged.
     */
    @BridgeMethod
    @Override
    public void showADSplashView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.showADSplashView(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.showADBannerView(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.preloadADBannerView(data, methods, callbacks);
        }
    }

    /**
     * Here the callback is a single id, not a list.
     */
    @BridgeMethod
    @Override
    public void hideADBannerView(String data, String callbackId, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.hideADBannerView(data, callbackId, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.showADDialogView(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.preloadADDialogView(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void hideADDialogView(String data, String callbackId, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.hideADDialogView(data, callbackId, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void adjustADDialogView(String data, String callbackId, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.adjustADDialogView(data, callbackId, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.preloadADRewardVideo(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.showADRewardVideo(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void showADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.showADInterstitialVideo(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void preloadADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.preloadADInterstitialVideo(data, methods, callbacks);
        }
    }

    @BridgeMethod
    @Override
    public void setServerADConfig(String data, String callbackId, NativeCallbacks callbacks) {
        if (null != mActivityProxy) {
            mActivityProxy.setServerADConfig(data, callbackId, callbacks);
        }
    }

    /**
     * The callbackId names the one callback, so both parse failures and empty-id failures are
     * reported back to the game on it.
     */
    @Override
    @BridgeMethod
    public void sendGdtCompleteEvent(String data, String callbackId, NativeCallbacks callbacks) {
        // A null map ends the call here. The parser was given the callback id and callbacks, so
        // nothing more is sent from this method.
        HashMap<String, Object> hashMap = ParamsParser.parseToMap(data, callbackId, callbacks);
        if (hashMap == null) {
            return;
        }
        // The "id" entry must be a String, because it is cast before the try block; a missing or
        // empty id counts as empty data.
        String orderId = (String) hashMap.get("id");
        if (TextUtils.isEmpty(orderId)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackId, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        Class<?> clazz = null;
        try {
            // The loader is looked up by name at run time, so this class compiles without it. If
            // the class is absent, Class.forName throws and the catch below handles it.
            clazz = Class.forName("com.norrovex.ad.gdtgroup.GDTGroupLoaderImpl");
            Method method = clazz.getDeclaredMethod("sendGdtCompleteEvent", String.class);
            // Lets the call reach the method even if it is not public.
            method.setAccessible(true);
            // Each call creates a new loader instance through its no-argument constructor and
            // passes orderId as the only argument.
            method.invoke(clazz.newInstance(), orderId);
        } catch (Exception e) {
            // On success or on any failure in lookup, construction or invocation, nothing is sent
            // back on callbackId; failures are only printed.
            e.printStackTrace();
        }

    }
}
