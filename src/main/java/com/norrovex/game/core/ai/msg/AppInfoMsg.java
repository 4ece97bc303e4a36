/*
 * A Gson-serialisable snapshot of app and device identity is built once per instance. Field
 * initialisers read the environment, channel and debug flags from the global manager. The
 * constructor then fills version, signature, device and locale data, the OAID from the repository
 * and the build time from manifest meta-data. The SerializedName keys fix the JSON field names.
 */
package com.norrovex.game.core.ai.msg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.CountryUtils;
import com.norrovex.game.core.utils.DeviceUtils;

import java.util.HashMap;

public class AppInfoMsg {
    /**
     * Field initialisers run before the constructor body, so these three values are read at
     * construction time.
     */
    @SerializedName("isOnlineServer")
    public boolean isOnlineServer = GameCore.GLOBAL.isReleaseEnv();
    @SerializedName("channel")
    public String channel = GameCore.GLOBAL.getChannel();
    @SerializedName("logEnable")
    public boolean logEnable = GameCore.GLOBAL.isDebug();
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("signature")
    public String signature;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("lang")
    public String lang;
    @SerializedName("applicationId")
    public String applicationId;
    @SerializedName("applicationName")
    public String applicationName;
    @SerializedName("imei")
    public String imei;
    @SerializedName("androidId")
    public String androidId;
    @SerializedName("oaid")
    public String oaid;
    @SerializedName("buildAppTime")
    public String buildAppTime;

    public AppInfoMsg() {
        Context context = GameCore.GLOBAL.obtainApplication();
        versionCode = DeviceUtils.getVersionCode(context);
        versionName = DeviceUtils.getVersionName(context);
        signature = DeviceUtils.getSignature(context);
        deviceId = DeviceUtils.getDeviceId(context);
        countryCode = CountryUtils.getDeviceCountryCode(context);//从系统中获取国家码
        lang = DeviceUtils.getSystemLocalLang(context);
        applicationId = DeviceUtils.getApplicationId(context);
        applicationName = DeviceUtils.getApplicationName(context);
        imei = DeviceUtils.getIMEI(context);
        androidId = DeviceUtils.getAndroidId(context);

        // The cast is unchecked: a map of another type stored under this key fails only when used.
        // A missing entry gives a null oaid.
        HashMap<String, String> deviceIdsMap = (HashMap<String, String>) GameCore.REPOSITORIES.obtain("device_ids_info");
        oaid = (deviceIdsMap == null ? null : deviceIdsMap.get("oaid"));
        try {
            // If the app has no meta-data, metaData is null and getString throws; the catch then
            // sets "". A missing key returns null, not "".
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            buildAppTime = bundle.getString("BUILD_APP_TIME");
        } catch (Exception e) {
            buildAppTime = "";
        }
    }
}
