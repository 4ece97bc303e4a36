/*
 * Gson model of one entry in the plugins list, reading snake_case keys such as app_id and
 * secret_key.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

public class SDKPlugin {

    @SerializedName("name")
    public String name;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("secret_key")
    public String secretKey;
    @SerializedName("mapper")
    public String mapper;
}
