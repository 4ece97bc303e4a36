/*
 * Callback contract for banner ad click and open notifications.
 */
package com.norrovex.admob.callback;

public interface RenderBannerADCallback {
    void onAdClicked();
    void onAdOpened();
}
