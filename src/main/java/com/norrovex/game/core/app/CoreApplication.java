/*
 * Receives every activity lifecycle event in the app and forwards only those of the main activity
 * to each MainActivityLifecycle held in GlobalManager's list, calling them in list order. The main
 * activity is picked by comparing each activity's canonical class name with the name read from
 * GameCore.GLOBAL when this object is built. The public callbacks do the name check and then call
 * the matching protected hook. The protected hooks only loop over the list, so anything calling
 * them directly skips the filter, except onNewIntent, which checks the name itself.
 */
package com.norrovex.game.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.external.MainActivityLifecycle;
import com.norrovex.game.core.manager.GlobalManager;

import java.util.List;

/**
 * 将主 Activity 的生命周期转发给已注册的 MainActivityLifecycle
 */
public class CoreApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction, so GameCore.GLOBAL must already hold the main activity name when this
     * object is created; later changes to that name are not seen.
     */
    private final String mMainActivityName;

    public CoreApplication() {
        mMainActivityName = GameCore.GLOBAL.getMainActivityName();
    }

    protected void onCreate(Activity activity, Bundle savedInstanceState) {
        // A null or empty listener list makes this a no-op; the same guard repeats in every hook
        // below.
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onCreate(activity, savedInstanceState);
            }
        }
    }

    protected void onStart(Activity activity) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onStart(activity);
            }
        }
    }

    protected void onResume(Activity activity) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onResume(activity);
            }
        }
    }

    protected void onPause(Activity activity) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onPause(activity);
            }
        }
    }

    protected void onStop(Activity activity) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onStop(activity);
            }
        }
    }

    protected void onDestroy(Activity activity) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onDestroy(activity);
            }
        }
    }

    /**
     * Every listener gets the same outState Bundle, so a later listener can overwrite keys an
     * earlier one stored.
     */
    protected void onSaveInstanceState(Activity activity, Bundle outState) {
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list != null && !list.isEmpty()) {
            for(MainActivityLifecycle instance : list) {
                instance.onSaveInstanceState(activity, outState);
            }
        }
    }

    protected void onNewIntent(Activity activity, Intent intent) {
        // ActivityLifecycleCallbacks has no new-intent event, so no filtering callback below
        // reaches this hook; it repeats the main-activity name check itself.
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
            if (list != null && !list.isEmpty()) {
                for(MainActivityLifecycle instance : list) {
                    instance.onNewIntent(activity, intent);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            // The activity is stored before any listener runs, so a listener that reads the
            // current activity from GlobalManager during onCreate gets this instance.
            GlobalManager.getInstance().setActivity(activity);
            onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            onDestroy(activity);
        }
    }
}
