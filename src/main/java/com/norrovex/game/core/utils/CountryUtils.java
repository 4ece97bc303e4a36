/*
 * Derives a device country code through a chain of fallbacks and normalizes it to lowercase.
 */
package com.norrovex.game.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtils {

    /**
     * 国家码（小写）：优先 SIM 卡，其次网络，最后系统语言地区
     */
    public static String getDeviceCountryCode(Context context) {
        String countryCode = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            countryCode = manager.getSimCountryIso();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = manager.getNetworkCountryIso();
            }
        }
        // E.g. empty SIM and network values fall through to the locale, where a country of "US"
        // returns "us".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        // Locale.ROOT keeps lowercasing independent of the device language; a null code becomes an
        // empty string.
        return countryCode == null ? "" : countryCode.toLowerCase(Locale.ROOT);
    }
}
