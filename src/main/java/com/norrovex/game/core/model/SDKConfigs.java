/*
 * Gson model holding the plugin list under "plugins" and the mapping list under "plugins_mapping".
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SDKConfigs {

    @SerializedName("plugins")
    public List<SDKPlugin> sdkPlugins;

    @SerializedName("plugins_mapping")
    public List<SDKMapping> sdkMappings;

}
