/*
 * Adapts the main activity's lifecycle to a single callback: on resume it runs the base handling
 * first, then passes the activity to the supplied listener when one was given.
 */
package com.norrovex.game.plugin.tenjin;

import android.app.Activity;

import com.norrovex.game.core.external.MainActivityLifecycle;

public class TenjinActivityProxy extends MainActivityLifecycle {

    private TenjinActivityInterface tenjinActivityInterface;

    public TenjinActivityProxy(TenjinActivityInterface activityInterface) {
        this.tenjinActivityInterface = activityInterface;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (tenjinActivityInterface != null) {
            tenjinActivityInterface.onResume(activity);
        }
    }

    /**
     * 主 Activity onResume 时回调
     */
    public interface TenjinActivityInterface {
        void onResume(Activity activity);
    }
}
