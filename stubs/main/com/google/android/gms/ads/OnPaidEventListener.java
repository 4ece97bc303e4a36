/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the listener of paid events.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
