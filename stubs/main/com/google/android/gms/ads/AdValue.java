/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the value of a paid event; this stand-in earns nothing, so it is zero.
 */
package com.google.android.gms.ads;

public class AdValue {

    public static final int PRECISION_UNKNOWN = 0;

    public long getValueMicros() {
        return 0;
    }

    /**
     * Always USD here; the SDK gives the currency of the event.
     */
    public String getCurrencyCode() {
        return "USD";
    }

    public int getPrecisionType() {
        return PRECISION_UNKNOWN;
    }
}
