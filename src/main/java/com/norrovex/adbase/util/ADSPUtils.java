/*
 * Saves and reads arbitrary objects as Gson JSON strings in one private preferences file; each
 * getInstance call builds a new wrapper over that same file.
 */
package com.norrovex.adbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 广告配置存储：对象以 JSON 存入 SharedPreferences
 */
public class ADSPUtils {

    private final SharedPreferences mPreferences;

    private ADSPUtils(Context context) {
        mPreferences = context.getSharedPreferences("starry_ad", Context.MODE_PRIVATE);
    }

    public static ADSPUtils getInstance(Context context) {
        return new ADSPUtils(context);
    }

    public void putObject(String key, Object value) {
        // A null value stores null, which SharedPreferences treats as removing the key; apply
        // writes to disk asynchronously.
        mPreferences.edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }

    /**
     * 没有或无法解析时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mPreferences.getString(key, null);
        // Missing and empty values both return null before Gson runs.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
