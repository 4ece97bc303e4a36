/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the loader of native ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the SDK, this sends no request: any non-empty ad unit id yields a blank native ad.
     */
    public void loadAd(AdRequest request) {
        AdPlaceholder.answer(builder.adUnitId, () -> {
            if (builder.nativeAdLoaded != null) builder.nativeAdLoaded.onNativeAdLoaded(new NativeAd());
            if (builder.listener != null) builder.listener.onAdLoaded();
        }, error -> {
            if (builder.listener != null) builder.listener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here, while the SDK applies these options to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
