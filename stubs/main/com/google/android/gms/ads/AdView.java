/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): a banner view that shows the placeholder once loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this fetches nothing: a non-empty ad unit id adds the placeholder, converted
     * from dp to pixels and centred.
     */
    public void loadAd(AdRequest request) {
        AdPlaceholder.answer(adUnitId, () -> {
            float density = getResources().getDisplayMetrics().density;
            LayoutParams params = new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER);
            addView(AdPlaceholder.create(getContext()), params);
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
