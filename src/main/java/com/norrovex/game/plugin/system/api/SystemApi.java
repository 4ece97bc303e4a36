/*
 * Declares the twenty-two system operations the game can call through the bridge, which
 * SystemPlugin implements. They cover app restart, wallpaper, store and community links,
 * permission and network checks, clipboard, device ids, toasts, media saving and compression,
 * screen metrics, zip extraction, memory and runtime queries, notification settings and sharing.
 */
package com.norrovex.game.plugin.system.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

/**
 * Every method takes (param, callbackId, callbacks) and returns void. Results therefore travel
 * back through callbacks keyed by callbackId, not through return values, and param carries each
 * call's input as a single string.
 */
public interface SystemApi {

    /**
     * 重启APP
     */
    void restartApp(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 设置壁纸
     */
    void setWallpaper(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 启动应用市场并跳转到指定应用详情
     */
    void launchMarket(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 加群
     */
    void joinQQGroup(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 检查权限
     */
    void checkPermission(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 启动官方社区
     */
    void launchOfficialCommunity(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 检测网络状态
     */
    void checkNetAvailable(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 复制到剪贴板
     */
    void copyToClipboard(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 获取唯一标识
     */
    void fetchDeviceIds(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 展示Toast
     */
    void showToast(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 保存图片到相册
     */
    void savePictures(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 保存视频到相册
     */
    void saveVideos(String param, String callbackId, NativeCallbacks callbacks);


    /**
     * 压缩图片到指定大小
     */
    void compressPictures(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 判断是否刘海屏
     */
    void isNotchScreen(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 获取状态栏高度
     */
    void getStatusBarHeight(String param, String callbackId, NativeCallbacks callbacks);


    /***
     *解压zip 不加密文件到指定路径
     */
    void unzipFile(String param, String callbackId, NativeCallbacks callbacks);


    /***
     *获取当前total 剩余内存
     */
    void getCurrentMemoryInfo(String param, String callbackId, NativeCallbacks callbacks);


    /***
     *获取当前运行状态
     */
    void getSystemRuntime(String param, String callbackId, NativeCallbacks callbacks);


    /**
     * 判断是否开启通知
     */
    void checkNotificationEnable(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 跳转通知设置页面
     */
    void openNotificationSetting(String param, String callbackId, NativeCallbacks callbacks);


    /**
     * 启动FB官方客户端收藏社区
     */
    void launchFacebookClient(String param, String callbackId, NativeCallbacks callbacks);

    /**
     * 分享到更多APP
     */
    void shareToMoreApps(String param, String callbackId, NativeCallbacks callbacks);
}
