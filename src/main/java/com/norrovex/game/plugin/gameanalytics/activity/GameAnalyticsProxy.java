/*
 * Holds the GameAnalytics game key and secret key until the main activity is created, then
 * initializes the SDK with that activity.
 */
package com.norrovex.game.plugin.gameanalytics.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.external.MainActivityLifecycle;

public class GameAnalyticsProxy extends MainActivityLifecycle {

    private final String gameKey;
    private final String secretKey;

    private GameAnalyticsProxy(String gameKey, String secretKey) {
        this.gameKey = gameKey;
        this.secretKey = secretKey;
    }

    /**
     * The only way to create the proxy. The instance is not kept here; the call only builds it
     * with the keys.
     */
    public static void newProxy(String gameKey, String secretKey) {
        new GameAnalyticsProxy(gameKey, secretKey);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstance) {
        super.onCreate(activity, savedInstance);
        GameAnalytics.initialize(activity, gameKey, secretKey);
        GameCore.LOGGER.verbose("GameAnalyticsProxy => onCreate");
    }

}
