/*
 * Forwards crash reports to FirebaseUtils, skipping one whose reason matches the previous one; an
 * empty or repeated reason is only written to the debug log.
 */
package com.soldalin.game;

import android.text.TextUtils;
import android.util.Log;

import com.norrovex.game.plugin.firebase.utils.FirebaseUtils;

public class CocosCrashCatch {

    /**
     * Only the latest reason is kept, so reasons A, A, B, A send A, B, A.
     */
    private static String lastReason = "";

    public static void postException(int type, String location, String title, String reason, String backtrace) {
        if (!TextUtils.isEmpty(reason) && !reason.equals(lastReason)) {
            lastReason = reason;
            FirebaseUtils.sendException(reason + " s=>" + backtrace);
            FirebaseUtils.logException(new Exception(reason));
        } else {
            Log.d("CocosCrash" , "repeat crash : " + reason);
        }
    }

}
