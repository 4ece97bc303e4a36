/*
 * Shared stateless checker reporting whether a window currently has a display cutout.
 */
package com.norrovex.game.core.device.notch;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;

/**
 * 刘海屏检测
 */
public class NotchTools {

    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /**
     * 窗口有 DisplayCutout 即为刘海屏（Android P 以下视为没有）
     */
    public boolean isNotchScreen(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so an early call returns
        // false.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
