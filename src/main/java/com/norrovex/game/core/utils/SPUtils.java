/*
 * Wraps one private SharedPreferences file, opened from the application held by GameCore, as a
 * lazily created singleton. Every write goes through one Editor kept for the instance's life and
 * is committed with apply, so it reaches memory at once and disk asynchronously. Objects are
 * stored as Gson JSON strings and read back by class or by generic Type, and a value that fails to
 * parse is cleared. Getters without a default return -1 for numbers, false for booleans and null
 * for strings.
 */
package com.norrovex.game.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;

import java.lang.reflect.Type;
import java.util.Map;

public class SPUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SPUtils mAppInstance = null;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Returns the shared SPUtils instance, creating it on first use.
     *
     * @return SPUtils
     */
    public static SPUtils getInstance() {

        // The unlocked check avoids taking the lock on every call; the second check inside it
        // stops two threads that both saw null from each creating an instance.
        if (mAppInstance == null) {
            synchronized (SPUtils.class) {
                if (mAppInstance == null) {
                    mAppInstance = new SPUtils("starry_app");
                }
            }
        }
        return mAppInstance;
    }


    private SPUtils(String preName) {
        // GameCore must be able to supply the application by the first getInstance call, because
        // the preferences file is opened here.
        sp = GameCore.GLOBAL.obtainApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.apply();
    }


    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * Stores the object as JSON, or null when the object is null.
     */
    public <T> void putObject(String key, T obj) {
        String value = null;
        if (obj != null) {
            value = new Gson().toJson(obj);
        }
        // Putting a null string into a SharedPreferences editor removes the key, so a null object
        // clears any earlier value.
        putString(key, value);
    }

    public <T> T getObject(String key, Class<T> cls) {
        String value = getString(key, null);
        // An absent or empty value returns null without calling Gson.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new Gson().fromJson(value, cls);
        } catch (Exception e) {
            e.printStackTrace();
            // A stored value that cannot be parsed into cls is erased, so later reads return null
            // at once instead of failing again.
            putString(key, null);
        }
        return null;
    }

    /**
     * Same as the class overload, but a Type keeps generic arguments, such as the element type of
     * a list built with Gson's TypeToken.
     */
    public <T> T getObject(String key, Type type) {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            putString(key, null);
        }
        return null;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // -1 is returned for an absent key, so a stored -1 and a missing key look the same;
        // contains tells them apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }


    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * Removes every key in this preferences file, including keys written by other code through the
     * same file.
     */
    public void clear() {
        editor.clear().apply();
    }
}
