/*
 * Gson model naming the main activity, the engine string that GlobalManager maps to EngineType,
 * and the engine method.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

public class Bridge {

    @SerializedName("activity")
    public String activity;

    @SerializedName("engine")
    public String engine;

    @SerializedName("engine_method")
    public String engineMethod;

}
