package com.norrovex.game.plugin.firebase.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * Firebase 插件
 */
public interface FirebaseApi {

    /**
     * 发送日志事件（上传日志到 firebase）
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void sendFirebaseLog(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

    /**
     * 拉取 Firebase Remote Config
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void fetchFirebaseRemoteConfig(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

    /**
     * 开启APM事件加载任务
     * 注：开始 trace 的代码需要和结束 trace 代码搭配使用！！！
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void firebaseTraceStart(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

    /**
     * 结束APM事件加载任务
     * 注：开始 trace 的代码需要和结束 trace 代码搭配使用！！！
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void firebaseTraceEnd(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

    /**
     * 上传异常日志到Firebase
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void firebaseExceptionLog(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

    /**
     * 获取 firebase 深度链接
     * @param jsonData json字符串，建议数据到 json 数据，不建议直接传名称
     * @param callbackMethodName 要回调的游戏方法名
     * @param nativeCallbacks 回调对象
     */
    void obtainFirebaseDeepLink(String jsonData, String callbackMethodName, NativeCallbacks nativeCallbacks);

}
