/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): what the full-screen ads share: their callback, paid events and activity.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAdBase implements AdActivity.FullScreenAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    protected void showIn(Activity activity) {
        AdActivity.show(activity, this);
    }

    @Override
    public void onShown(AdActivity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) paidListener.onPaidEvent(new AdValue());
    }

    @Override
    public void onClosed() {
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
