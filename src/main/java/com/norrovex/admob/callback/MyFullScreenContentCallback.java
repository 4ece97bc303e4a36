/*
 * Extends the SDK full-screen callback with paid-event and reward hooks that do nothing by
 * default.
 */
package com.norrovex.admob.callback;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MyFullScreenContentCallback extends FullScreenContentCallback {
    public void onPaidEvent(AdValue adValue) {

    }

    public void onReward(){

    }
}
