package com.norrovex.game.ad.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * Contract between the game engine and the ad layer. Each call takes the game's JSON data and the
 * engine callback names: a list where the result and the ad log answer on their own names, a single
 * id otherwise. Results are delivered through the supplied NativeCallbacks.
 */
public interface ADApi {
    /**
     * 初始化广告缓存参数
     */
    void setServerADConfig(String data, String callbackId, NativeCallbacks callbacks);

    /**
     * 预加载广告
     */
    void preloadADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 展示广告
     */
    void showADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 隐藏广告
     */
    void hideADBannerView(String data, String callbackId, NativeCallbacks callbacks);

    /**
     * 展示开屏广告
     */
    void showADSplashView(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 预加载对话框广告
     */
    void preloadADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 展示对话框广告
     */
    void showADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 调整对话框广告
     */
    void adjustADDialogView(String data, String callbackId, NativeCallbacks callbacks);

    /**
     * 隐藏对话框广告
     */
    void hideADDialogView(String data, String callbackId, NativeCallbacks callbacks);

    /**
     * 预加载插屏广告
     */
    void preloadADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 展示插屏广告
     */
    void showADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 预加载激励广告
     */
    void preloadADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 展示激励广告
     */
    void showADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks);

    /**
     * 广点通组件，发送完播事件
     */
    void sendGdtCompleteEvent(String data, String callbackId, NativeCallbacks callbacks);
}
