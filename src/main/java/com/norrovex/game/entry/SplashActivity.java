/*
 * Shows an animated splash overlay on top of the host activity's content view and removes it only
 * after two separate signals have both arrived: the end of the APNG animation and a hide request
 * from the game side through hideSplashView. Either signal may come first. Each one sets its own
 * flag and calls splashEnd, which does nothing until both flags are set, then fades the overlay
 * out over 500 ms and detaches it. A 5-second timer forces the animation signal if the drawable
 * never reports its end.
 */
package com.norrovex.game.entry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.plugin.common.activity.BaseSplashActivity;

/**
 * 游戏主页面开屏
 */

public class SplashActivity extends BaseSplashActivity {

    private ViewGroup splashContainer;
    private APNGDrawable apngDrawable;
    /**
     * These are the two gate flags for splashEnd; the overlay is removed only when both are true.
     */
    private boolean isAnimEnd, isCocosCalled;

    @Override
    public void onStart(Activity activity) {
        // Stops a second overlay from being built if onStart is delivered again.
        if (isActivityStarted) {
            return;
        }
        GameCore.LOGGER.debug("SplashActivity onStart");
        super.onStart(activity);
        ViewGroup mainContainer = activity.findViewById(android.R.id.content);
        // The layout is inflated without attaching (false) and then appended with addView, so it
        // becomes the last child of the content view and draws over the game.
        splashContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_splash, mainContainer, false);
        mainContainer.addView(splashContainer);

        ImageView effectView = splashContainer.findViewById(R.id.iv_effect);
        try {
            AssetStreamLoader apngLoader = new AssetStreamLoader(activity, "splash.png");
            apngDrawable = new APNGDrawable(apngLoader);
            effectView.setImageDrawable(apngDrawable);
            apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // The field may already be null here, because animEnd clears it on the timeout
                    // path.
                    if (apngDrawable != null) {
                        apngDrawable.unregisterAnimationCallback(this);
                    }
                    animEnd();
                }
            });
        } catch (Exception e) {
            // A failed load counts as a finished animation, so the splash can still close once the
            // game asks for it.
            animEnd();
            GameCore.LOGGER.error("开屏动画执行异常...");
        }
        // 防止动画回调未触发时卡住开屏
        GameCore.HANDLER.postDelayed(() -> {
            // Skipped when the animation callback or the error path has already ended the
            // animation.
            if (isAnimEnd) {
                return;
            }
            animEnd();
            GameCore.LOGGER.error("开屏动画执行失败...防止卡住应用直接结束动画.");
        }, 5000);
    }

    private void animEnd() {
        isAnimEnd = true;
        splashEnd();

        // Stopping and dropping the drawable here means a later animEnd call finds null and skips
        // this block.
        if (apngDrawable != null) {
            apngDrawable.stop();
            apngDrawable = null;
        }
    }

    private void splashEnd() {
        if (!isAnimEnd || !isCocosCalled) {
            return;
        }
        if (splashContainer == null) {
            destroy();
        } else {
            splashContainer.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            destroy();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void hideSplashView() {
        isCocosCalled = true;
        splashEnd();
    }

    private void destroy() {
        if (splashContainer != null) {
            ViewGroup parent = GameCore.GLOBAL.obtainActivity().findViewById(android.R.id.content);
            parent.removeView(splashContainer);
            splashContainer = null;
        }
        GameCore.GLOBAL.removeActivity(this);
    }
}
