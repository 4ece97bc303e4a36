/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the placeholder an ad shows: one solid shape and the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public final class AdPlaceholder {

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#2E7D32"));
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        view.setBackground(shape);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        return view;
    }

    /** Posts a load's answer to the main thread, as the SDK answers: an empty ad unit id fails. */
    public static void answer(String adUnitId, Runnable loaded, LoadFailure failed) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.onFailure(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id", "com.google.android.gms.ads"));
            } else {
                loaded.run();
            }
        });
    }

    public interface LoadFailure {
        void onFailure(LoadAdError error);
    }
}
