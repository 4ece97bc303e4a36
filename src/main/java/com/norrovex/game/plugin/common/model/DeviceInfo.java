/*
 * Describes the device for the game side. The Android version, manufacturer and model are copied
 * from Build in field initializers. The device id, country code, language and a LocaleDisplay are
 * computed from the Context in the constructor.
 */
package com.norrovex.game.plugin.common.model;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.utils.CountryUtils;
import com.norrovex.game.core.utils.DeviceUtils;

public class DeviceInfo {

    @SerializedName("androidSDKVersion")
    public int androidSDKVersion = Build.VERSION.SDK_INT;
    @SerializedName("sysVersion")
    public String sysVersion = Build.VERSION.RELEASE;
    @SerializedName("manufacturer")
    public String manufacturer = Build.MANUFACTURER;
    @SerializedName("phoneModel")
    public String phoneModel = Build.MODEL;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("lang")
    public String lang;

    @SerializedName("localeDisplay")
    public LocaleDisplay localeDisplay;

    /**
     * Field initializers run before this body, so the Build values are already set when these
     * Context-based lookups fill in the rest.
     */
    public DeviceInfo(Context context) {
        deviceId = DeviceUtils.getDeviceId(context);
        countryCode = CountryUtils.getDeviceCountryCode(context);
        lang = DeviceUtils.getSystemLocalLang(context);
        localeDisplay = new LocaleDisplay(context);
    }
}
