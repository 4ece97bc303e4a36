package com.norrovex.game.engine.callback;

/**
 * Implemented by native code that wants results for a named callback method.
 */
public interface NativeCallback {
    /**
     * 原始回调
     *
     * @param callbackMethod 回调方法名称
     * @param data           额外的交互数据
     */
    public void onResponse(String callbackMethod, String data);
}
