/*
 * Gson model of one entry in the plugins_mapping list of SDKConfigs.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

public class SDKMapping {

    @SerializedName("description")
    public String description;
    @SerializedName("maven")
    public String maven;
    @SerializedName("mapper")
    public String mapper;

}
