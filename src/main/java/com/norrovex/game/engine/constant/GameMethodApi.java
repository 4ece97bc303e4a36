/*
 * Extension method names, each constant holding in value the exact method-name string it refers
 * to.
 */
package com.norrovex.game.engine.constant;

/**
 * 扩展方法接口
 *
 */
public enum GameMethodApi {

    SEND_ALI_LOG("sendAliLog"),
    NET_STATE_RECEIVER("onNetworkChangeListener"),
    SHOW_AD_SPLASH_VIEW_CALLBACK("showADSplashViewCallback"),
    SHOW_AD_SPLASH_VIEW_LOG_CALLBACK("showADSplashViewLogCallback");

    public String value;

    GameMethodApi(String value) {
        this.value = value;
    }
}
