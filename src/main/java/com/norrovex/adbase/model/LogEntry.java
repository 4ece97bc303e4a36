/*
 * Event record passed to printLog callbacks: newInstance fixes the key and vendor type, chained
 * setters add the position ids, code and message, and addExtraData stores any further values as
 * strings in extraMap. ADVideoLoader adds the elapsed cost_time before forwarding the entry to the
 * caller.
 */
package com.norrovex.adbase.model;

import java.util.HashMap;

public class LogEntry {
    public String vendorType;
    public LogKey logKey;

    public String posId;
    public String platformId;
    public int code;
    public String msg;
    public ADValue adValue;
    /**
     * Public and also returned by getExtraMap, so callers change this same map rather than a copy.
     */
    public HashMap<String, String> extraMap = new HashMap<>();

    /**
     * Private so every entry comes from newInstance with its key and vendor type set.
     */
    private LogEntry() {
    }

    public static LogEntry newInstance(LogKey logKey, String vendorType) {
        LogEntry entry = new LogEntry();
        entry.logKey = logKey;
        entry.vendorType = vendorType;
        return entry;
    }

    public LogEntry setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public LogEntry setPlatformPosId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public LogEntry setCode(int code) {
        this.code = code;
        return this;
    }

    public LogEntry setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Returns void, so it ends a setter chain.
     */
    public void setAdValue(ADValue adValue) {
        this.adValue = adValue;
    }

    public ADValue getAdValue() {
        return adValue;
    }

    public String getVendorType() {
        return vendorType;
    }

    public LogKey getLogKey() {
        return logKey;
    }

    public String getPosId() {
        return posId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlatformId() {
        return platformId;
    }

    public HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public LogEntry addExtraData(String key, int value) {
        // Each typed overload stores String.valueOf(value), for example 3 becomes "3" and true
        // becomes "true".
        return addExtraData(key, String.valueOf(value));
    }

    public LogEntry addExtraData(String key, double value) {
        return addExtraData(key, String.valueOf(value));
    }

    public LogEntry addExtraData(String key, long value) {
        return addExtraData(key, String.valueOf(value));
    }

    public LogEntry addExtraData(String key, float value) {
        return addExtraData(key, String.valueOf(value));
    }

    public LogEntry addExtraData(String key, boolean value) {
        return addExtraData(key, String.valueOf(value));
    }

    public LogEntry addExtraData(String key, String value) {
        // A repeated key replaces the earlier value.
        extraMap.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // adValue is left out of this text.
        return "LogEntry{" +
                "vendorType='" + vendorType + '\'' +
                ", logKey=" + logKey +
                ", posId='" + posId + '\'' +
                ", platformId='" + platformId + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", extraMap=" + extraMap +
                '}';
    }
}
