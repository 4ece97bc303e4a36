package com.norrovex.game.ad;

import static com.norrovex.game.Calls.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdActivity;
import com.norrovex.game.engine.launcher.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.engine.AppActivity;
import host.engine.GameHostRun;

/** On its own: the ad layer sees the main activity's start once a process. */
@RunWith(RobolectricTestRunner.class)
public class AdSplashOnStartTest {

    @Test
    public void aStartAfterTheFirstInstallShowsTheSplashAdByItself() throws Exception {
        // a start after the game was entered once: the flag the earlier session left, then the
        // engine's start as the next process runs it (the privacy plugins load at start)
        PluginLoader.getInstance().alreadyEnterGame();
        PluginLoader.getInstance().initEngine(RuntimeEnvironment.getApplication());
        assertFalse(PluginLoader.getInstance().isFirstLauncher());
        Robolectric.buildActivity(AppActivity.class).setup();
        GameHostRun.settle();
        // The splash ad is shown without any call from the game.
        assertTrue(GameHostRun.STARTED.get(GameHostRun.STARTED.size() - 1) instanceof AdActivity);
        // This message would mean the splash was skipped as a first start or with ads switched
        // off.
        assertFalse(logged("第一次启动或者广告开关被关闭"));
    }
}
