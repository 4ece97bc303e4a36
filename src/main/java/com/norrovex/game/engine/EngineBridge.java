/*
 * Receives requests from the game engine (Unity or Cocos) as JSON strings, parses each into a
 * BridgeCallTask on the UI thread of the current activity and hands it to GameEngine.CENTER for
 * dispatch. For Unity, callback objects passed by the caller are paired by position with the
 * callback method names declared in the request. In the other direction, nativeCallGame forwards a
 * result to whichever platform EngineFactory.getEngine returns. One shared instance is created
 * lazily through a holder class.
 */
package com.norrovex.game.engine;

import android.app.Activity;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.enums.EngineType;
import com.norrovex.game.engine.callback.NativeCallback;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.external.IBridge;
import com.norrovex.game.engine.model.BridgeCallTask;
import com.norrovex.game.engine.platform.EngineFactory;
import com.norrovex.game.engine.platform.IEnginePlatform;

import java.util.ArrayList;

/**
 * 引擎 Native 和 Game 交互的 Bridge
 */
public class EngineBridge implements IBridge {

    /**
     * Private, so the only instance is the one reached through getInstance.
     */
    private EngineBridge() {
    }

    /**
     * 获取交互实例
     */
    public static EngineBridge getInstance() {
        // The holder class is loaded on the first call, and JVM class initialisation guarantees
        // INSTANCE is built exactly once, even with concurrent callers.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void nativeCallGame(NativeCallbacks nativeCallbacks, String method, String result) {
        // Delegates with false as the last flag, which the platform receives unchanged as its
        // nativeCallGame argument.
        this.nativeCallGame(nativeCallbacks, method, result, false);
    }

    @Override
    public void nativeCallGame(NativeCallbacks nativeCallbacks, String method, String result, boolean nativeCallGame) {
        // 引擎平台如果创建成功，那么回调消息给Game
        final IEnginePlatform enginePlatformImpl = EngineFactory.getEngine();
        // Without a platform the message is only logged: the game never receives it and no
        // callback fires.
        if (enginePlatformImpl != null) {
            enginePlatformImpl.nativeCallGame(method, result, nativeCallGame, nativeCallbacks);
        } else {
            GameCore.LOGGER.error("未定义的引擎平台");
        }
    }

    /**
     * 接收来自 Unity|Cocos 的交互请求参数
     *
     * @param param 交互参数（此参数格式必须按照约定格式）
     */
    public static void gameCallNative(String param) {
        // No native callback is bound; the call reaches the dispatcher with null as the second
        // callback too.
        gameCallNative(param, null);
    }

    /**
     * 接收来自 Unity|Cocos 的交互请求参数
     *
     * @param param             交互参数（此参数格式必须按照约定格式）
     * @param nativeCallbackOne 原生回调（如果请求参数有声明回调方法名）
     */
    public static void gameCallNative(String param, NativeCallback nativeCallbackOne) {
        // The missing second callback is passed as null, which bindCallbacks then pairs with the
        // second declared callback name.
        gameCallNative(param, nativeCallbackOne, null);
    }

    /**
     * 接收来自 Unity|Cocos 的交互请求参数
     *
     * @param param             交互参数（此参数格式必须按照约定格式）
     * @param nativeCallbackOne 原生回调（如果请求参数有声明回调方法名）
     * @param nativeCallbackTwo 原生回调（如果请求参数有声明回调方法名）
     */
    public static void gameCallNative(String param, NativeCallback nativeCallbackOne, NativeCallback nativeCallbackTwo) {
        // Parsing and dispatch run on the UI thread of the current activity, so this returns
        // before the task executes; a failure there is caught and logged inside the lambda.
        try {
            // If obtaining the activity or posting the task throws, the outer catch logs it and
            // the request is dropped.
            Activity activity = GameCore.GLOBAL.obtainActivity();
            activity.runOnUiThread(() -> {
                try {
                    Gson gson = new Gson();
                    BridgeCallTask bridgeCallTask = gson.fromJson(param, BridgeCallTask.class);
                    // Gson yields null for a null or empty string, so such a request is logged and
                    // ignored rather than dispatched.
                    if (bridgeCallTask == null) {
                        GameCore.LOGGER.error(String.format("交互解析失败，请查看文档：【%s】", param));
                        return;
                    }

                    // Only Unity gets the caller's callbacks bound; Cocos dispatches with null
                    // callbacks, so any callbacks passed in are ignored, and any other engine type
                    // does nothing.
                    if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {
                        GameEngine.CENTER.dispatcherTask(bridgeCallTask, bindCallbacks(bridgeCallTask.nativeCallbackMethod, nativeCallbackOne, nativeCallbackTwo));
                    } else if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
                        GameEngine.CENTER.dispatcherTask(bridgeCallTask, null);
                    }
                } catch (Exception ex) {
                    // The cause's message is preferred because a wrapping exception often carries
                    // the useful detail only in its cause.
                    String errorInfo = ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage();
                    GameCore.LOGGER.error("游戏调用 gameCallNative 出错 : " + errorInfo);
                }
            });

        } catch (Exception ex) {
            String errorInfo = ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage();
            GameCore.LOGGER.error("游戏调用 gameCallNative 出错 : " + errorInfo);
        }
    }


    /**
     * 按回调方法的顺序绑定原生回调实现
     *
     * @param callbackMethods 回调方法列表
     * @param callbacks       原生回调（按回调方法顺序对应）
     * @return 返回回调实例
     */
    public static NativeCallbacks bindCallbacks(ArrayList<String> callbackMethods, NativeCallback... callbacks) {
        // Stays null when there are no names or no callbacks, and dispatch receives null in that
        // case.
        NativeCallbacks nativeCallbacks = null;

        // 回调方法和回调实例必须合法
        if (callbackMethods != null && !callbackMethods.isEmpty() && callbacks != null && callbacks.length != 0) {
            nativeCallbacks = new NativeCallbacks();
            // 只绑定有对应回调实例的方法
            final int currentCount = Math.min(callbackMethods.size(), callbacks.length);
            for (int i = 0; i < currentCount; i++) {
                String method = callbackMethods.get(i);
                // A repeated name overwrites the earlier entry, so the later callback wins.
                nativeCallbacks.callbackMapping.put(method, callbacks[i]);
            }
        }

        return nativeCallbacks;
    }

    /**
     * 伪饿汉式-单例模式
     */
    private static class SingletonHolder {
        private static final EngineBridge INSTANCE = new EngineBridge();
    }
}
