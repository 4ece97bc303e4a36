/*
 * Activity lifecycle listener that fires its callback at most once, on the first creation of the
 * activity whose canonical class name equals the configured name; every other lifecycle event is
 * ignored.
 */
package com.norrovex.admob.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 主 Activity 创建时回调一次（AdMob SDK 需要 Activity 初始化）
 */
public class AdmobActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final String mMainActivityName;
    private OnCreateCallback mCallback;

    public AdmobActivityLifecycle(String mainActivityName, OnCreateCallback callback) {
        mMainActivityName = mainActivityName;
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // mainActivityName must be the canonical name, such as a.b.Main, and TextUtils.equals
        // compares the two null-safely.
        if (mCallback != null && TextUtils.equals(activity.getClass().getCanonicalName(), mMainActivityName)) {
            OnCreateCallback callback = mCallback;
            // Cleared before invoking, so a later creation of that activity, or one started inside
            // the callback, does not fire it again.
            mCallback = null;
            callback.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
