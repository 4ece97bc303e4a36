/*
 * Gson model of a game analytics event: a name and its parameter map.
 */
package com.norrovex.game.plugin.firebase.event;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FirebaseEvent {

    @SerializedName("event")
    public String event;

    @SerializedName("eventParams")
    public Map<String, Object> eventParams;

}
