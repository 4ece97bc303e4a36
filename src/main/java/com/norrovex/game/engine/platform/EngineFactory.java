/*
 * Lazily picks the engine bridge matching GameCore.GLOBAL's engine type and keeps it in a static
 * field, so later calls return that same object.
 */
package com.norrovex.game.engine.platform;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.enums.EngineType;

/**
 * Description 引擎装饰器类
 */
public class EngineFactory {

    private static IEnginePlatform mEngine;

    public static IEnginePlatform getEngine() {
        if (mEngine != null) {
            return mEngine;
        }
        // Any other engine type leaves mEngine null, so null is returned and the choice is retried
        // on the next call.
        if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
            mEngine = new CocosEngine();
        } else if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {
            mEngine = new UnityEngine();
        }
        return mEngine;
    }
}
