/*
 * Collects build and runtime configuration once, at construction. The environment and logging
 * flags come from GameCore.GLOBAL. The version, signature and package identity come from
 * DeviceUtils, and a build-time string comes from manifest meta-data. Each value is serialized by
 * Gson under its own key.
 */
package com.norrovex.game.plugin.common.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.DeviceUtils;

public class ConfigInfo {

    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("signature")
    public String signature;
    @SerializedName("isOnlineServer")
    public boolean isOnlineServer;
    @SerializedName("channel")
    public String channel;
    @SerializedName("logEnable")
    public boolean logEnable;
    @SerializedName("applicationId")
    public String applicationId;
    @SerializedName("applicationName")
    public String applicationName;
    @SerializedName("buildAppTime")
    public String buildAppTime;

    public ConfigInfo(Context context) {
        isOnlineServer = GameCore.GLOBAL.isReleaseEnv();
        channel = GameCore.GLOBAL.getChannel();
        logEnable = GameCore.GLOBAL.isDebug();
        versionCode = DeviceUtils.getVersionCode(context);
        versionName = DeviceUtils.getVersionName(context);
        signature = DeviceUtils.getSignature(context);
        applicationId = DeviceUtils.getApplicationId(context);
        applicationName = DeviceUtils.getApplicationName(context);
        try {
            // If the package lookup fails or the application has no meta-data bundle, the
            // exception is caught and buildAppTime becomes an empty string; a bundle without the
            // BUILD_APP_TIME key leaves it null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            buildAppTime = appInfo.metaData.getString("BUILD_APP_TIME");
        } catch (Exception e) {
            buildAppTime = "";
        }
    }
}
