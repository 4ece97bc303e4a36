/*
 * Gson model of production settings read by GlobalManager.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

public class Production {

    /**
     * Kept when the key is missing; isScreenVertical is true only for this exact string.
     */
    @SerializedName("screen_orientation")
    public String screenOrientation = "vertical";

    @SerializedName("release")
    public boolean isRelease;

    @SerializedName("channel")
    public String channel;

    @SerializedName("logcat_enable")
    public boolean logcatEnable;

    @SerializedName("hw_app")
    public boolean isHWApp;

}
