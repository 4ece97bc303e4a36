/*
 * Exits the app by finishing the activity and those below it with the same affinity when an
 * activity exists, then killing the process; System.exit follows killProcess.
 */
package com.norrovex.game.core.utils;

import android.app.Activity;
import android.os.Process;

import com.norrovex.game.core.GameCore;

public class AppUtils {

    /**
     * 结束主 Activity 并退出进程
     */
    public static void exitApp() {
        Activity activity = GameCore.GLOBAL.obtainActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
