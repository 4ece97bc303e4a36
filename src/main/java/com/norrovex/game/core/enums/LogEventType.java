/*
 * Event log kinds, each carrying its lowercase string name in value.
 */
package com.norrovex.game.core.enums;

/**
 * 打点日志类型：普通事件、完成关卡、收入
 */
public enum LogEventType {
    COMMON("common"), COMPLETE("complete"), REVENUE("revenue");

    public String value;

    LogEventType(String value) {
        this.value = value;
    }
}
