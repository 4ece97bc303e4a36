/*
 * Bridges game-layer calls for Facebook login, app-event logging, sharing and deferred deep links
 * to helper classes. Each call carries the request JSON, the callback name and the callback pool
 * that the result goes back through. initEngine must run before any logging call, because it
 * creates the AppEventsLogger that both log methods pass on; it also records the app-activation
 * event. Login and both share calls take the one CallbackManager from obtainCallbackManager, so
 * every SDK result flows through the same manager.
 */
package com.norrovex.game.plugin.facebook;

import android.app.Application;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareContent;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.plugin.facebook.api.FacebookApi;
import com.norrovex.game.plugin.facebook.utils.FacebookLogUtils;
import com.norrovex.game.plugin.facebook.utils.FacebookUtils;
import com.norrovex.game.plugin.facebook.utils.ShareMediaUtils;
import com.norrovex.game.plugin.facebook.utils.ShareUtils;

public class FacebookPlugin extends EngineWorker implements FacebookApi {

    /**
     * Null until the first login or share call, when obtainCallbackManager creates it; it is then
     * kept for the plugin's life.
     */
    private CallbackManager mCallbackManager;
    /**
     * Set in initEngine; both log bridge methods pass it on without a null check, so they depend
     * on initEngine having run.
     */
    private AppEventsLogger mLogger;

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        // Only in debug mode are SDK debug output and app-event logging turned on; release builds
        // leave both settings untouched.
        if (GameCore.GLOBAL.isDebug()) {
            FacebookSdk.setIsDebugEnabled(GameCore.GLOBAL.isDebug());
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

        mLogger = AppEventsLogger.newLogger(application);
        // Logged once per engine initialisation, with an empty parameter bundle.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, new Bundle());
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_FACEBOOK.name));
    }

    @BridgeMethod
    @Override
    public void loginFacebook(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        FacebookUtils.loginFacebook(obtainCallbackManager(), requestData, callback, nativeCallbacks);
    }

    @BridgeMethod
    @Override
    public void sendFacebookLog(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        FacebookLogUtils.logEvent(mLogger, requestData, callback, nativeCallbacks);
    }

    @BridgeMethod
    @Override
    public void sendFacebookCustomLog(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        FacebookLogUtils.logCustomEvent(mLogger, requestData, callback, nativeCallbacks);
    }

    @BridgeMethod
    @Override
    public void shareFacebook(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        // A null result ends the call. The media builders' unsupported-type branch has already
        // sent a failure to the game before returning null.
        ShareContent media = ShareMediaUtils.getShareMedia(SharePlatform.FACEBOOK, requestData, callback, nativeCallbacks);
        if (media == null) return;
        ShareUtils.shareFacebook(obtainCallbackManager(), media, requestData, callback, nativeCallbacks);
    }

    @BridgeMethod
    @Override
    public void shareMessenger(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        ShareContent media = ShareMediaUtils.getShareMedia(SharePlatform.MESSENGER, requestData, callback, nativeCallbacks);
        if (media == null) return;
        ShareUtils.shareMessenger(obtainCallbackManager(), media, requestData, callback, nativeCallbacks);
    }

    @BridgeMethod
    @Override
    public void obtainFacebookDeepLink(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        FacebookUtils.obtainDeepLink(requestData, callback, nativeCallbacks);
    }

    /**
     * Returns the cached manager, creating it on the first call, so login and sharing reuse one
     * instance.
     */
    private CallbackManager obtainCallbackManager() {
        if (mCallbackManager != null) return mCallbackManager;
        return mCallbackManager = CallbackManager.Factory.create();
    }
}
