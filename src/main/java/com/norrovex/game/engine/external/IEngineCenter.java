package com.norrovex.game.engine.external;

import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallTask;

import java.util.List;

/**
 * @description: 引擎中心接口
 */
public interface IEngineCenter {

    /**
     * @description: 调度任务
     */
    void dispatcherTask(BridgeCallTask task, NativeCallbacks callbacks);

    /**
     * @description: 添加引擎
     */
    void addEngineWorker(IEngineWorker worker, List<String> bridgeMethods);

    /**
     * @description: 清除临时桥接对象
     */
    void clearTemps();
}
