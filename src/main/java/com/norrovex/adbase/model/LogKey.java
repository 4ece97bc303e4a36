/*
 * Log event kinds, each carrying a fixed lowercase event name via getValue; ADVideoLoader treats
 * SHOW_SUCCESS as the end of a load.
 */
package com.norrovex.adbase.model;

public enum LogKey {
    SHOW_SUCCESS("showadsuc"),
    SHOW_FAIL("showadfail"),
    CLICK_AD("clickad"),
    CACHE_AD_SUC("cacheadsuc"),
    CACHE_AD_FAIL("cacheadfail");

    String value;

    LogKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
