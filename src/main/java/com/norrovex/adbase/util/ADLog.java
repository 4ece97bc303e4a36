/*
 * Static wrappers over android.util.Log that print only while the shared toggle is on; the toggle
 * starts false, so nothing is logged until setLogToggle(true) is called.
 */
package com.norrovex.adbase.util;

import android.util.Log;

/**
 * 广告日志，开关关闭时不输出
 */
public class ADLog {

    private static final String TAG = "GameAD";
    private static boolean sLogToggle;

    public static void setLogToggle(boolean toggle) {
        sLogToggle = toggle;
    }

    /**
     * Single-argument overloads log under the fixed TAG; i and w exist only with an explicit tag.
     */
    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (sLogToggle) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sLogToggle) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sLogToggle) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sLogToggle) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sLogToggle) Log.e(tag, msg);
    }
}
