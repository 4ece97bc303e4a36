package com.norrovex.game.plugin.common.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * Bridge calls from the game side into native code. Each method takes its arguments as a JSON
 * string and answers by calling the named method on the given NativeCallbacks. downloadFile is the
 * only one that takes a list of method names. The helper of the same name in CommonUtils sends the
 * final result or error to the first name and progress to the second.
 */
public interface CommonApi {
    /**
     * 退出游戏
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void exitGame(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 进入游戏
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void enterGame(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 拉起系统 h5
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void launchSystemH5(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * http get请求
     *
     * @param params         http 交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void httpGETRequest(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * http post请求
     *
     * @param params         http 交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void httpPOSTRequest(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 隐藏闪屏图
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void hideSplashView(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /**
     * 下载图片文件
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void downloadPictures(String params, String callbackMethod, NativeCallbacks nativeCallbacks);
    /**
     * 下载文件
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】列表
     * @param nativeCallbacks 回调对象
     */
    void downloadFile(String params, ArrayList<String> callbackMethod, NativeCallbacks nativeCallbacks);
    /**
     * 将 assets 下的对应文件 copy 到指定路径
     *
     * @param params         交互参数，格式 json
     * @param callbackMethod 回调给游戏侧的【方法名】
     * @param nativeCallbacks 回调对象
     */
    void copyFileFromAssets(String params, String callbackMethod, NativeCallbacks nativeCallbacks);
}
