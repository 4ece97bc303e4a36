/*
 * Coordinates two helper screens through one shared instance. launch stores a result callback and
 * starts HolderActivity. onCreate(ViewGroup, HolderActivity) records the activity, tells the
 * callback, and lets a touch close it once five seconds have passed while it is resumed.
 * launchPermission stores a separate callback and starts OnePixelActivity, and
 * onCreate(OnePixelActivity) forwards to that callback. shutdown and shutdownPermission finish the
 * screens and drop their callbacks.
 */
package com.norrovex.game.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norrovex.game.core.callback.OnHolderActivityResult;
import com.norrovex.game.core.callback.OnHolderPermissionResult;
import com.norrovex.game.core.external.IActivityHolder;
import com.norrovex.game.core.ui.HolderActivity;
import com.norrovex.game.core.ui.OnePixelActivity;

public class HolderActivityManager implements IActivityHolder {

    private static class SingletonHolder {
        private static final HolderActivityManager INSTANCE = new HolderActivityManager();
    }

    public static HolderActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so the delayed unlock runs on the UI thread; shutdown clears every
     * pending task on it.
     */
    private final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HolderActivity mHolderActivity;
    private OnHolderActivityResult mActivityResultCallback;
    private OnHolderPermissionResult mHolderPermissionResult;
    /**
     * A touch closes the screen only when both flags are true: canShutdown after the delay, and
     * isResumed between onResume and onPause.
     */
    private boolean canShutdown;
    private boolean isResumed;

    public void onCreate(ViewGroup activityLayout, final HolderActivity activity) {
        this.mHolderActivity = activity;
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityStarted(activity);
        }

        // 启动后5秒内不允许关闭
        this.canShutdown = false;

        activityLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // 当前可关闭
                if (canShutdown && isResumed) shutdown();
            }
            // Returning false lets the view's own touch handling go on.
            return false;
        });
        // Unlocks closing 5000 ms later; if shutdown runs first, its removeCallbacksAndMessages
        // cancels this, so the flag stays false.
        HANDLER.postDelayed(() -> canShutdown = true, 5000);
    }

    public void onCreate(OnePixelActivity activity) {
        if (mHolderPermissionResult != null) {
            mHolderPermissionResult.onCreate(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (this.mActivityResultCallback != null) {
            this.mActivityResultCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onResume() {
        this.isResumed = true;
    }

    public void onPause() {
        this.isResumed = false;
    }

    @Override
    public void launch(Activity target, OnHolderActivityResult resultCallback) {
        this.mActivityResultCallback = resultCallback;
        target.startActivity(new Intent(target, HolderActivity.class));
    }

    @Override
    public void launchPermission(Activity activity, OnHolderPermissionResult result) {
        this.mHolderPermissionResult = result;
        activity.startActivity(new Intent(activity, OnePixelActivity.class));
    }

    @Override
    public void shutdownPermission(Activity activity) {
        if (activity != null && !activity.isFinishing())
            activity.finish();
        // Only the permission callback is cleared; the holder activity and its result callback are
        // left as they are.
        this.mHolderPermissionResult = null;
    }

    @Override
    public void shutdown() {
        this.canShutdown = false;
        this.isResumed = false;

        // Passing null removes every pending callback and message on this handler, including the
        // unlock timer set in onCreate.
        HANDLER.removeCallbacksAndMessages(null);

        if (null != mHolderActivity)
            this.mHolderActivity.finish();

        this.mHolderActivity = null;
        this.mActivityResultCallback = null;
    }

}
