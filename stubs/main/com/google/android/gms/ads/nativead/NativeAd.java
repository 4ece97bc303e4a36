/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): a native ad; the template shows it as the placeholder.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        // Fires when set; the SDK fires when the ad earns.
        if (listener != null) listener.onPaidEvent(new com.google.android.gms.ads.AdValue());
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void destroy() {
    }
}
