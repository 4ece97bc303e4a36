package com.norrovex.game.plugin.facebook.event;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Facebook日志model
 */
public class FacebookEvent {

    /**
     * 事件类型，对应LogEventType的取值
     */
    @SerializedName("eventType")
    public String eventType;

    /**
     * 基础事件名
     */
    @SerializedName("event")
    public String event;

    /**
     * 事件参数
     */
    @SerializedName("eventParams")
    public Map<String, Object> eventParams;
}
