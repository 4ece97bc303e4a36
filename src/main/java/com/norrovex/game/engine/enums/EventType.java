/*
 * Engine event kinds, each tied to a fixed integer code from 1 to 3.
 */
package com.norrovex.game.engine.enums;

/**
 * 引擎事件枚举
 *
 */
public enum EventType {

    EMPTY_EVENT(1), INIT_APP_CONFIG(2), INIT_SDK_CONFIG(3);

    public int value;

    EventType(int value) {
        this.value = value;
    }
}
