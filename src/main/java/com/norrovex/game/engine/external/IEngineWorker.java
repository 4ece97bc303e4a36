package com.norrovex.game.engine.external;

import android.app.Application;

import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallTask;

/**
 * @description: 引擎处理接口
 */
public interface IEngineWorker {

    /**
     * 处理接口调用
     */
    void doing(BridgeCallTask task, NativeCallbacks callbacks);

    /**
     * @description: 初始化引擎
     */
    void initEngine(Application application);
}
