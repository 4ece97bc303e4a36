/*
 * Routes bridge calls to plugin workers by method name. Each worker registers its method names
 * through addEngineWorker; dispatcherTask looks up the worker for a task's callNativeMethod and
 * calls its doing method. An unknown name is reported back to the game as a not-found failure
 * through the first declared callback. Names must be unique across all workers, which the methods
 * set enforces while registration is going on.
 */
package com.norrovex.game.engine.central;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.external.IEngineCenter;
import com.norrovex.game.engine.external.IEngineWorker;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.model.BridgeCallTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * IEngineWorker 调度中心
 */
public class EngineCenter implements IEngineCenter {
    /**
     * 引擎交互方法
     */
    private HashSet<String> methods = new HashSet<String>();

    private EngineCenter() {
    }

    /**
     * 获取交互实例
     */
    public static EngineCenter getInstance() {
        return EngineCenter.SingletonHolder.INSTANCE;
    }

    @Override
    public void addEngineWorker(IEngineWorker worker, List<String> bridgeMethods) {
        // 注册插件的交互方法
        if (bridgeMethods != null && !bridgeMethods.isEmpty()) {
            for (String method : bridgeMethods) {
                // A set add returns false for a name already taken, so a second worker declaring
                // it aborts registration with an exception; names from the same list that were
                // added before that point stay in the pool.
                if (!methods.add(method)) {
                    throw new IllegalStateException(String.format("初始化插件方法失败：该方法【%s】已经在其它插件【%s】中声明，请换一个方法名！", method, worker.getClass().getCanonicalName()));
                }
                // 标记方法
                SingletonHolder.BRIDGE_POOL.put(method, worker);
            }
        }

    }

    @Override
    public void dispatcherTask(BridgeCallTask bridgeCallTask, NativeCallbacks nativeCallbacks) {
        String nativeMethod = bridgeCallTask.callNativeMethod;
        // 交互池中是否有这个方法的存在，并且调用对应的插件
        if (SingletonHolder.BRIDGE_POOL.containsKey(nativeMethod)) {
            final IEngineWorker worker = SingletonHolder.BRIDGE_POOL.get(nativeMethod);
            if (worker != null) {
                worker.doing(bridgeCallTask, nativeCallbacks);
            }
        } else {
            GameCore.LOGGER.error(String.format("交互池中无该方法异常: 此方法【%s】没有找到，请检查是否依赖插件", nativeMethod));
            // 获取回调方法
            ArrayList<String> callbackMethods = bridgeCallTask.nativeCallbackMethod;
            if (callbackMethods != null && !callbackMethods.isEmpty()) {
                // Only the first declared callback hears of the failure; any further names get no
                // reply.
                String callbackMethod = callbackMethods.get(0);
                // 调用 Unity|Cocos 的 Native 回调
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildNotMethodFail());
            }
        }
    }

    @Override
    public void clearTemps() {
        // Only the duplicate-check set is dropped; BRIDGE_POOL is kept, so tasks for names that
        // were already registered still dispatch.
        methods.clear();
        methods = null;
    }

    /**
     * 伪饿汉式-单例模式
     */
    private static class SingletonHolder {
        private static final EngineCenter INSTANCE = new EngineCenter();
        /**
         * 交互池：方法名 -> 插件
         */
        private final static HashMap<String, IEngineWorker> BRIDGE_POOL = new HashMap<>();
    }

}
