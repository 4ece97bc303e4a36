/*
 * Builds ad log entries for a position and copies any SDK revenue value into the entry. The two
 * shorter overloads pass null for the vendor and the value, so all three end in the four-argument
 * version.
 */
package com.norrovex.admob.utils;

import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.norrovex.adbase.model.ADValue;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.admob.AdMobLoaderImpl;

public class AdmobLogEntry {

    public static LogEntry newLogEntry(LogKey key, String posId) {
        return newLogEntry(key, posId, null);
    }

    public static LogEntry newLogEntry(LogKey key, String posId, String vendorType) {
        return newLogEntry(key, posId, vendorType, null);
    }

    public static LogEntry newLogEntry(LogKey key, String posId, String vendorType, AdValue adValue) {
        // A null or empty vendorType falls back to the loader's own vendor type.
        String vType = TextUtils.isEmpty(vendorType) ? AdMobLoaderImpl.getADVendorType().getVendor() : vendorType;
        LogEntry logEntry = LogEntry.newInstance(key, vType).setPosId(posId);
        // An ADValue is always attached; when adValue is null it keeps its default fields.
        ADValue tempAdValue = new ADValue();
        if (adValue != null) {
            tempAdValue.currencyCode = adValue.getCurrencyCode();
            tempAdValue.precisionType = adValue.getPrecisionType();
            tempAdValue.valueMicros = adValue.getValueMicros();
        }
        logEntry.setAdValue(tempAdValue);
        return logEntry;
    }
}
