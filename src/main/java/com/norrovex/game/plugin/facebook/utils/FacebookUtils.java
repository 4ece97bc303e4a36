/*
 * Handles the two flows that rely on SDK callbacks: login and deferred deep links. Login first
 * checks that the Facebook app can be launched and registers a login callback on the shared
 * CallbackManager. It then clears any valid session and opens a holder activity, which starts the
 * login and feeds its activity result back to the manager. A successful login is followed by a
 * user request whose JSON goes to the game. The deep-link flow forces full SDK initialisation and
 * reports the deferred link's target URI, if there is one.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.callback.OnHolderActivityResult;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class FacebookUtils {

    /**
     * Any exception while looking up or starting the Facebook app's launch intent makes this
     * return false, and loginFacebook treats false as not installed.
     */
    public static final boolean tryStartFacebook() {
        try {
            Activity activity = GameCore.GLOBAL.obtainActivity();
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            activity.startActivity(intent);
            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
    }

    public static final void loginFacebook(CallbackManager callbackManager, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        if (!tryStartFacebook()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                    callback,
                    BridgeCallResult.buildNotInstalledFail());
            return;
        }

        // Registered before the login starts, so that the result forwarded in onActivityResult
        // below reaches this callback through the same CallbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user request's response decides what the game receives. A null response is a
                // failure, and a JSON body is a success carrying that body. Otherwise the game
                // gets the request error's code and message, or a plain failure if there is no
                // error either.
                UserRequest.makeUserRequest(response -> {
                    if (response == null) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                                callback,
                                BridgeCallResult.buildFail("response is null"));
                        return;
                    }
                    JSONObject data = response.getJSONObject();
                    if (data != null) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                                callback,
                                BridgeCallResult.buildSuc(data));
                        return;
                    }
                    FacebookRequestError error = response.getError();
                    if (error != null) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                                callback,
                                BridgeCallResult.buildCodeMsg(error.getErrorCode(), error.getErrorMessage()));
                    } else GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                            callback,
                            BridgeCallResult.buildFail());
                });
            }

            @Override
            public void onCancel() {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                        callback,
                        BridgeCallResult.buildCancelFail());
            }

            @Override
            public void onError(FacebookException error) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                        callback,
                        BridgeCallResult.buildFail(error.getMessage()));
            }
        });

        // An unexpired token is logged out and cleared so that the user goes through a fresh
        // login. Exceptions here are only printed, and the login still goes ahead.
        AccessToken currentToken = AccessToken.getCurrentAccessToken();
        if (currentToken != null && !currentToken.isExpired()) {
            try {
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        // The holder activity hosts the login so that its activity result can be captured here.
        GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Only the public_profile read permission is requested.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
                // Shut down after every result, whether the login succeeded, failed or was
                // cancelled.
                GameCore.GLOBAL.obtainHolderActivity().shutdown();
            }
        });
    }

    public static final void obtainDeepLink(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        // Full SDK initialisation is forced here, on a deep-link request, rather than in
        // initEngine.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(GameCore.GLOBAL.obtainApplication(), appLinkData -> {
            if (appLinkData == null) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail());
                return;
            }
            Uri deepLink = appLinkData.getTargetUri();
            // A link without a target URI counts as a failure. On success the game receives a map
            // with the single key "deepLink" holding the URI string.
            if (deepLink == null) GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail());
            else {
                HashMap<String, Object> data = new HashMap<>();
                data.put("deepLink", deepLink.toString());
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc(data));
            }
        });
    }
}
