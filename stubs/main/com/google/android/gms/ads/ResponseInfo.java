/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the response of a load: no mediation adapter served it.
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * Always null; the SDK names the adapter that served the ad.
     */
    public String getMediationAdapterClassName() {
        return null;
    }
}
