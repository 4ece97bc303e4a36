/*
 * Base listener with empty callbacks for the main activity's lifecycle; only onStart carries
 * behavior, and it sets isActivityStarted.
 */
package com.norrovex.game.core.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrovex.game.core.GameCore;

/**
 * 主 Activity 生命周期监听，创建即注册到 GameCore.GLOBAL，由 CoreApplication 转发回调
 */
public class MainActivityLifecycle {

    /**
     * 主 Activity 是否已经 onStart
     */
    protected boolean isActivityStarted;

    /**
     * Registration runs in this base constructor, before any subclass constructor body, so
     * subclass fields are still unset when GameCore.GLOBAL receives the listener.
     */
    public MainActivityLifecycle() {
        GameCore.GLOBAL.addActivity(this);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
        // Nothing in this class clears the flag, so it stays true after onStop.
        isActivityStarted = true;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
