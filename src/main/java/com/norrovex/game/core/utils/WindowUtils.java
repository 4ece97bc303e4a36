/*
 * Switches an activity's decor view between immersive full screen and normal system bars through
 * system UI visibility flags; a null activity is ignored.
 */
package com.norrovex.game.core.utils;

import android.app.Activity;
import android.view.View;

public class WindowUtils {

    /**
     * Sticky immersive mode lets the bars reappear briefly on swipe, while the LAYOUT flags keep
     * content laid out behind them.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 退出全面屏（显示状态栏和导航栏）
     */
    public static void disableFullScreen(Activity activity) {
        if (activity == null) return;
        // Replaces all flags with 0 rather than clearing only the full-screen ones.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 进入沉浸式全面屏
     */
    public static void enableFullScreen(Activity activity) {
        if (activity == null) return;
        activity.getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_FLAGS);
    }
}
