package com.norrovex.game.plugin.facebook.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * facebook插件的api声明清单，Facebook插件的api接口全部在此处声明
 * <p>
 * 仅为供游戏层调用的桥接方法声明，不提供实现
 */
public interface FacebookApi {

    /**
     * 进行FACEBOOK登录
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void loginFacebook(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 进行基础、关卡完成、收入等日志的发送
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void sendFacebookLog(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 进行自定义日志的发送
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void sendFacebookCustomLog(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 进行Facebook图片、视频、网页的分享
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void shareFacebook(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 进行Messenger图片、视频、网页的分享
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void shareMessenger(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 获取Facebook延迟深度链接
     *
     * @param requestData     请求数据信息
     * @param callbackMethod  回调方法
     * @param nativeCallbacks 回调池
     */
    void obtainFacebookDeepLink(String requestData, String callbackMethod, NativeCallbacks nativeCallbacks);
}
