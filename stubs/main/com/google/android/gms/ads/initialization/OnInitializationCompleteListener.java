/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the listener of its start.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
