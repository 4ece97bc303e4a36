/*
 * Gson key/value event parameter; an Object paramValue gets Gson's default types, e.g. 3 becomes
 * 3.0.
 */
package com.norrovex.game.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义打点参数
 */
public class CustomEvent {

    @SerializedName("paramKey")
    public String paramKey;

    @SerializedName("paramValue")
    public Object paramValue;
}
