/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the activity a full-screen ad shows in. It shows the placeholder; the ad is shown once it is created and dismissed when it closes.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {

    /** A full-screen ad, as its activity sees it. */
    public interface FullScreenAd {
        void onShown(AdActivity activity);

        void onClosed();
    }

    static FullScreenAd showing;
    private FullScreenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdPlaceholder.create(this));
        ad = showing;
        showing = null;
        if (ad != null) ad.onShown(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (ad != null) ad.onClosed();
        ad = null;
    }

    /** Opens the ad's activity from the given one. */
    public static void show(Activity from, FullScreenAd ad) {
        showing = ad;
        from.startActivity(new android.content.Intent(from, AdActivity.class));
    }
}
