/*
 * Robolectric tests of the host app's start-up: the application class, the framework-ready log
 * line, the SDK configs read at start, the shared repository after it is cleared, the error when
 * app_configs.json cannot be opened, and the views the main activity adds. All assertions read
 * GameCore's global singletons, so they see state left by application start and by the activity
 * under test.
 */
package com.norrovex.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.norrovex.game.Calls.logged;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.repositories.RepositoriesCenter;
import com.norrovex.game.engine.launcher.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class EngineStartTest {

    @Test
    public void appStartReadsConfigsAndRunsTheChains() {
        // Robolectric builds the manifest's application before the test body runs, so the start-up
        // chains have already run here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EngineApplication);
        // logged matches captured log output verbatim, so changing the engine, main activity class
        // or callback method name in the configuration breaks this line.
        assertTrue(logged("初始化框架完成 => 游戏引擎 [cocos] | 主活动名 [host.engine.AppActivity] | 方法名 [onNativeCallback]"));
        // The map is keyed by plugin name; plugin_tenjin must come out enabled with the app id
        // from the configuration.
        HashMap<String, SDKInfo> configs = GameCore.GLOBAL.getSDKConfigs();
        assertTrue(configs.get("plugin_tenjin").enable);
        assertEquals("TENJINTESTAPPKEY", configs.get("plugin_tenjin").appId);
        // sdk_mappings is only a temporary entry for the merge
        assertEquals(null, GameCore.REPOSITORIES.obtain("sdk_mappings"));
    }

    @Test
    public void repositoriesWorkAgainAfterTheyAreCleared() {
        // After clearing, the app_configs entry loaded at start is gone, yet save and obtain must
        // still work on the same store.
        RepositoriesCenter.getInstance().clear();
        assertNull(GameCore.REPOSITORIES.obtain("app_configs"));
        // The Integer saved is read back as an equal boxed Integer, so assertEquals(3, …) passes.
        GameCore.REPOSITORIES.save("level", 3);
        assertEquals(3, GameCore.REPOSITORIES.obtain("level"));
    }

    @Test
    public void missingAppConfigsStopsWithTheFileNamed() {
        Application app = RuntimeEnvironment.getApplication();
        // The wrapper keeps the app context but swaps in the system AssetManager, which has only
        // framework assets, so app_configs.json cannot be opened.
        ContextWrapper noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        try {
            PluginLoader.getInstance().loadAppConfiguration(noAssets);
            // Reached only if loading returns normally instead of throwing.
            fail();
        } catch (IllegalArgumentException e) {
            // The message must name the file so the failure points at the missing asset.
            assertTrue(e.getMessage().contains("app_configs.json"));
        }
    }

    @Test
    public void mainActivityStartAddsTheAdLayerOnceAndTheSplash() throws Exception {
        // setup drives the activity through create, start and resume.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // Creation registers the running activity globally.
        assertEquals(activity, GameCore.GLOBAL.obtainActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad dialog container sits inside an ad layer, and that layer must hang directly off
        // the content view.
        View adLayer = (View) GameCore.GLOBAL.obtainActivityProxy().getADDialogContainer().getParent();
        assertEquals(content, adLayer.getParent());
        int children = content.getChildCount();
        // A full stop and restart cycle; the count is compared afterwards so that coming back to
        // the foreground adds no second ad layer or splash.
        controller.pause().stop().restart().start().resume();
        GameHostRun.settle();
        assertEquals(children, content.getChildCount());
        // The splash view with id iv_effect is still in the content view after the cycle.
        assertNotNull(content.findViewById(com.norrovex.game.entry.R.id.iv_effect));
        // The splash ad container stays hidden.
        assertFalse(GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer().isShown());
    }
}
