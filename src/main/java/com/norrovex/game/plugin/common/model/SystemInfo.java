/*
 * Snapshots system state at construction: whole seconds since boot, memory info from MemoryInfo,
 * and the default time zone's short name and id.
 */
package com.norrovex.game.plugin.common.model;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.model.MemoryInfo;

import java.util.TimeZone;

public class SystemInfo {

    @SerializedName("systemRuntime")
    public long systemRuntime;
    @SerializedName("memoryInfo")
    public MemoryInfo memoryInfo;
    @SerializedName("sysTimeZoneName")
    public String sysTimeZoneName;
    @SerializedName("sysTimeZoneId")
    public String sysTimeZoneId;


    public SystemInfo(Context context) {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, and integer
        // division truncates them, e.g. 90500 ms gives 90.
        systemRuntime = SystemClock.elapsedRealtime() / 1000;
        memoryInfo = MemoryInfo.newInstance(context);
        // If the time-zone lookup throws, the stack trace is printed and both time-zone fields
        // stay null.
        try {
            TimeZone sysTimeZone = TimeZone.getDefault();
            sysTimeZoneName = sysTimeZone.getDisplayName(false, TimeZone.SHORT);
            sysTimeZoneId = sysTimeZone.getID();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
