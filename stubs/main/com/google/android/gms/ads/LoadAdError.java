/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the error of a load that failed.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** The code of a request that can't be served: an empty ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
