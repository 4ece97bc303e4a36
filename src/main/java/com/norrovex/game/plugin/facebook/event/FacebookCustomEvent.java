/*
 * Gson model for a custom log request: the event name under key facebookEvent and its parameters
 * as a CustomEvent list.
 */
package com.norrovex.game.plugin.facebook.event;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.entities.CustomEvent;

import java.util.ArrayList;

public class FacebookCustomEvent {

    /**
     * 自定义事件
     */
    @SerializedName("facebookEvent")
    public String facebookEvent;

    /**
     * 自定义参数
     */
    @SerializedName("customParams")
    public ArrayList<CustomEvent> customParams;
}
