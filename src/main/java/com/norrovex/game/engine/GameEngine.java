/*
 * A static access point that exposes the shared dispatch center and bridge singletons as
 * constants, so workers and the bridge reach them through GameEngine.CENTER and GameEngine.BRIDGE.
 */
package com.norrovex.game.engine;

import com.norrovex.game.engine.central.EngineCenter;
import com.norrovex.game.engine.external.IBridge;
import com.norrovex.game.engine.external.IEngineCenter;

/**
 * 核心：引擎
 */
public class GameEngine {

    /**
     * 注意：这里使用单例方式，清理引擎调用 IEngineCenter#clearTemps 方法
     */
    public static final IEngineCenter CENTER = EngineCenter.getInstance();

    /**
     * Android 和 Game 交互
     */
    public static final IBridge BRIDGE = EngineBridge.getInstance();

    private GameEngine() {
    }

    /**
     * 获取引擎实例
     */
    public static GameEngine getInstance() {
        return GameEngine.SingletonHolder.INSTANCE;
    }

    /**
     * 伪饿汉式-单例模式
     */
    private static class SingletonHolder {
        /**
         * The instance holds no state of its own.
         */
        private static final GameEngine INSTANCE = new GameEngine();
    }
}
