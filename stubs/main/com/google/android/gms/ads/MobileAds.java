/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): its start: every adapter is ready at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = () -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", new AdapterStatus());
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * A fixed string, not the version the SDK reports.
     */
    public static String getVersionString() {
        return "stand-in";
    }
}
