/*
 * Payload serialized by Gson under the keys action and data, carrying a broadcast's action and its
 * data string.
 */
package com.norrovex.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

public class NetworkChangeModel {
    /**
     * 受到广播的Action
     */
    @SerializedName("action")
    public String action;

    /**
     * 数据
     */
    @SerializedName("data")
    public String data;

    public NetworkChangeModel(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
