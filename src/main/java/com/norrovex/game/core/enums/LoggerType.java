/*
 * Logger kinds; AD_LOGGER's tag matches ADLog's fixed TAG, GameAD.
 */
package com.norrovex.game.core.enums;

/**
 * 日志类型，value 为日志 TAG
 */
public enum LoggerType {
    APP_LOGGER("GameSDK"), AD_LOGGER("GameAD");

    public String value;

    LoggerType(String value) {
        this.value = value;
    }
}
