/*
 * Gson model of the app settings: production flags, bridge engine settings, and untyped
 * extra_data.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

public class AppConfigs {

    @SerializedName("production")
    public Production production;

    @SerializedName("bridge")
    public Bridge bridge;

    @SerializedName("extra_data")
    public Object extraData;

}
