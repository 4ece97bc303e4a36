/*
 * Fetches Firebase Remote Config and hands a filtered map of requested keys to an
 * OnFetchRemoteConfigCallback. fetchRemoteConfigs applies the fetch interval and the bundled
 * defaults, then calls fetchAndActivate. On a successful fetch, convertConfigsToMap keeps only the
 * keys listed in params.remoteKeys, and swaps a generic "sv" key for a country-specific one when
 * the config has it. Errors, a blocked device and an empty result all reach the callback through
 * remoteConfigsFailed with code -1.
 */
package com.norrovex.game.plugin.firebase.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.norrovex.game.core.utils.CountryUtils;
import com.norrovex.game.plugin.firebase.R;
import com.norrovex.game.plugin.firebase.callback.OnFetchRemoteConfigCallback;
import com.norrovex.game.plugin.firebase.event.FirebaseRemoteConfigParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfigUtils {

    public static void fetchRemoteConfigs(Activity activity, FirebaseRemoteConfigParams params, OnFetchRemoteConfigCallback callback) {
        // A blocked device gets onFailed(-1) without Firebase being touched at all.
        if (checkDeviceNotSupport()) {
            remoteConfigsFailed(callback, -1, "device not support");
            return;
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(params.fetchIntervalSeconds)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Failure or cancel is reported by its own listener; the complete listener then only
        // returns, so the callback gets onFailed once for one fetch.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnFailureListener(e -> {
                    remoteConfigsFailed(callback, -1, "fetch config fail");
                })
                .addOnCanceledListener(() -> {
                    remoteConfigsFailed(callback, -1, "fetch config cancel");
                })
                .addOnCompleteListener(activity, task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    HashMap<String, String> map = convertConfigsToMap(activity, params.remoteKeys, firebaseRemoteConfig.getAll());
                    // A null or empty map is reported as "config is null". That happens when there
                    // are no config values or none of the requested keys was found.
                    if ((map != null) && (!map.isEmpty())) {
                        if (callback != null)
                            callback.onSucceed(map);
                        return;
                    }
                    remoteConfigsFailed(callback, -1, "config is null");
                });
    }

    private static HashMap<String, String> convertConfigsToMap(Activity activity, List<String> remoteKeys, Map<String, FirebaseRemoteConfigValue> map) {
        if ((map == null) || (map.isEmpty()))
            return null;

        // The country code comes from CountryUtils; for example, a device country of "US" gives
        // "sv_US".
        String svCode = "sv_" + CountryUtils.getDeviceCountryCode(activity);
        boolean hasRemoteKeys = (remoteKeys != null) && (!remoteKeys.isEmpty());
        // When "sv" is requested and the config holds svCode, the entry in the caller's list is
        // replaced in place, so params.remoteKeys itself changes; for example, ["sv","a"] becomes
        // ["sv_US","a"].
        if (hasRemoteKeys && remoteKeys.contains("sv") && map.containsKey(svCode))
            remoteKeys.set(remoteKeys.indexOf("sv"), svCode);

        HashMap<String, String> result = new HashMap<>();
        for (String key : map.keySet()) {
            FirebaseRemoteConfigValue value = map.get(key);
            if (value == null)
                continue;
            // only requested keys are returned; no keys requested means nothing is returned
            if (!hasRemoteKeys || !remoteKeys.contains(key))
                continue;
            // Any returned key that starts with "sv", such as "sv_US", reaches the game under the
            // plain name "sv".
            if (key.startsWith("sv"))
                key = "sv";
            result.put(key, value.asString());
        }
        return result;
    }

    /**
     * Null-safe relay, so that each failure path can report without its own null check.
     */
    private static void remoteConfigsFailed(OnFetchRemoteConfigCallback callback, int code, String msg) {
        if (callback != null)
            callback.onFailed(code, msg);
    }

    private static boolean checkDeviceNotSupport() {
        boolean hasManufacturer = !TextUtils.isEmpty(Build.MANUFACTURER);
        boolean hasModel = !TextUtils.isEmpty(Build.MODEL);
        // True only when both build fields are non-empty and contain one specific manufacturer
        // string and one specific model string; that device gets no remote config.
        return (hasManufacturer && hasModel) && (Build.MANUFACTURER.contains("HMD Global") && Build.MODEL.contains("Nokia 8 V 5G UW"));
    }

}
