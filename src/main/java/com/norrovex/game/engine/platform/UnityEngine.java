/*
 * Delivers native results to a Unity game. It looks the event id up in the supplied callback map,
 * passes the result string to the matching NativeCallback, and then logs the result.
 */
package com.norrovex.game.engine.platform;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.callback.NativeCallback;
import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * Description 原生工具调用引擎，Unity
 */
public class UnityEngine implements IEnginePlatform {

    @Override
    public void nativeCallGame(String nativeCallEventId, String callResult, boolean nativeCallGame, NativeCallbacks callbackMapping) {
        // Without a mapping nothing is delivered or logged. A missing entry for the id is still
        // logged, though no callback runs.
        if (callbackMapping == null) {
            return;
        }
        NativeCallback nativeCallback = callbackMapping.callbackMapping.get(nativeCallEventId);

        String message = nativeCallGame ? "原生调用游戏: 调用【%s】 | 参数: %s" : "原生回调成功: 回调【%s】 | 回调结果: %s";

        if (nativeCallback != null) {
            nativeCallback.onResponse(nativeCallEventId, callResult);
        }
        GameCore.LOGGER.info(String.format(message, nativeCallEventId, callResult));
    }
}
