/*
 * Log levels whose value, 0 to 6, equals their declaration order.
 */
package com.norrovex.game.core.enums;

/**
 * 日志等级，value 越大等级越高
 */
public enum LoggerLevel {
    ALL(0), VERBOSE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5), NONE(6);

    public int value;

    LoggerLevel(int value) {
        this.value = value;
    }
}
