/*
 * Stand-in for Google's native ad template view (not served here): a view usable from XML that
 * shows the native ad it is given as the ad placeholder, on its style's background.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdPlaceholder;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle style) {
        if (style.getMainBackgroundColor() != null) setBackground(style.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Ignores the ad's content, which the real template shows.
        removeAllViews();
        addView(AdPlaceholder.create(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
