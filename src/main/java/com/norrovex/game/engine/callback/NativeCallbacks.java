/*
 * Holds native callbacks keyed by callback method name.
 */
package com.norrovex.game.engine.callback;

import java.util.HashMap;

public class NativeCallbacks {
    /**
     * 回调 Mapping 集合
     */
    public HashMap<String, NativeCallback> callbackMapping = new HashMap<String, NativeCallback>();
}
