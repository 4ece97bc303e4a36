/*
 * Gson model of a trace: a key with string attributes and long-valued metrics, each keyed by name.
 */
package com.norrovex.game.plugin.firebase.event;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FirebaseTraceModel {

    @SerializedName("key")
    public String key;

    @SerializedName("attrsMap")
    public Map<String, String> attrsMap;

    @SerializedName("metricMap")
    public Map<String, Long> metricMap;

}
