package com.norrovex.game.engine.external;

import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * @description: 桥接接口
 */
public interface IBridge {

    /**
     * @description: 通用桥接调用
     */
    void nativeCallGame(NativeCallbacks callbacks, String method, String result);

    /**
     * @description: 通用桥接调用
     */
    void nativeCallGame(NativeCallbacks callbacks, String method, String result, boolean nativeCallGame);
}
