/*
 * Gson model of a custom event: event gives its name and eventParams optionally carries its value.
 */
package com.norrovex.game.plugin.tenjin.model;

import com.google.gson.annotations.SerializedName;

public class TenjinEvent {

    @SerializedName("eventType")
    public String eventType;
    @SerializedName("eventParams")
    public String eventParams;
    @SerializedName("event")
    public String event;

}
