/*
 * Gathers configuration, device and system data into one Gson-serializable object by running each
 * part's constructor with the given Context, and copies the extra data from the app configs held
 * by GameCore.GLOBAL.
 */
package com.norrovex.game.plugin.common.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.GameCore;

public class AppInfo {

    @SerializedName("configInfo")
    public ConfigInfo configInfo;
    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo;
    @SerializedName("systemInfo")
    public SystemInfo systemInfo;
    @SerializedName("extraData")
    public Object extraData;

    public AppInfo(Context context) {
        configInfo = new ConfigInfo(context);
        deviceInfo = new DeviceInfo(context);
        systemInfo = new SystemInfo(context);
        extraData = GameCore.GLOBAL.getAppConfigs().extraData;
    }


}
