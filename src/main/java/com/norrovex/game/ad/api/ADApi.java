package com.norrovex.game.ad.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * Contract between the game engine and the ad layer. Show and hide calls name the engine callback
 * method in callbackMethod, while preload calls take an adTag instead. Results are delivered
 * through the supplied NativeCallbacks.
 */
public interface ADApi {
    /**
     * 初始化广告缓存参数
     */
    void setServerADConfig(String callbackMethod, String jsonParams, NativeCallbacks callback);

    /**
     * 预加载广告
     */
    void preloadADBannerView(String adTag, ArrayList<String> posIds,
                             NativeCallbacks callback);

    /**
     * 展示广告
     */
    void showADBannerView(String callbackMethod, ArrayList<String> posIds,
                          NativeCallbacks callback);

    /**
     * 隐藏广告
     */
    void hideADBannerView(String callbackMethod, String jsonParams, NativeCallbacks callback);

    /**
     * 展示开屏广告
     */
    void showADSplashView(String callbackMethod, ArrayList<String> posIds,
                          NativeCallbacks callback);

    /**
     * 预加载对话框广告
     */
    void preloadADDialogView(String adTag, ArrayList<String> posIds,
                             NativeCallbacks callback);

    /**
     * 展示对话框广告
     */
    void showADDialogView(String callbackMethod, ArrayList<String> posIds,
                          NativeCallbacks callback);

    /**
     * 调整对话框广告
     */
    void adjustADDialogView(String callbackMethod, String jsonParams, NativeCallbacks callback);

    /**
     * 隐藏对话框广告
     */
    void hideADDialogView(String callbackMethod, String jsonParams, NativeCallbacks callback);

    /**
     * 预加载插屏广告
     */
    void preloadADInterstitialVideo(String adTag, ArrayList<String> posIds,
                                    NativeCallbacks callback);

    /**
     * 展示插屏广告
     */
    void showADInterstitialVideo(String callbackMethod, ArrayList<String> posIds,
                                 NativeCallbacks callback);

    /**
     * 预加载激励广告
     */
    void preloadADRewardVideo(String adTag, ArrayList<String> posIds,
                              NativeCallbacks callback);

    /**
     * 展示激励广告
     */
    void showADRewardVideo(String callbackMethod, ArrayList<String> posIds,
                           NativeCallbacks callback);

    /**
     * 广点通组件，发送完播事件
     */
    void sendGdtCompleteEvent(String callbackMethod, String jsonParams, NativeCallbacks callback);
}
