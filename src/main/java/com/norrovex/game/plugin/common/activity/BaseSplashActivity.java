/*
 * Marks splash activities whose hideSplashView the common plugin calls by reflection.
 */
package com.norrovex.game.plugin.common.activity;

import com.norrovex.game.core.external.MainActivityLifecycle;

/**
 * 基础开屏
 */

public abstract class BaseSplashActivity extends MainActivityLifecycle {

    protected abstract void hideSplashView();

}
