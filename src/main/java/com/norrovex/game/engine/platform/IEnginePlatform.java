/*
 * Single entry point through which native code hands an event id and result string to the game
 * engine.
 */
package com.norrovex.game.engine.platform;

import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * Description 引擎装饰器
 */
public interface IEnginePlatform {

    void nativeCallGame(String nativeCallEventId, String callResult, boolean nativeCallGame, NativeCallbacks callbackMapping);
}
