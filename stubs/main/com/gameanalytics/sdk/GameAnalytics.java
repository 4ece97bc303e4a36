/*
 * Stand-in for the GameAnalytics SDK (not served here, and its servers can't be had): it keeps the
 * settings and the keys it is started with and logs them.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {

    public static boolean infoLog;
    public static boolean verboseLog;
    public static boolean autoDetectAppVersion;
    /** The activity, game key and secret key of the last initialize, null before. */
    public static Activity activity;
    public static String gameKey;
    public static String secretKey;

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    public static void configureAutoDetectAppVersion(boolean enabled) {
        autoDetectAppVersion = enabled;
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.activity = activity;
        GameAnalytics.gameKey = gameKey;
        GameAnalytics.secretKey = secretKey;
        Log.i("GameAnalytics", "initialize " + gameKey);
    }
}
