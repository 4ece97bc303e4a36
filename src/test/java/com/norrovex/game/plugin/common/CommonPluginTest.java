/*
 * Tests the common plugin's UI and app jobs: hiding the splash, entering the game, copying an
 * asset to a file and opening a web page. Each test starts AppActivity and settles, so the splash
 * and start-up plugins are in place; jobs are sent as named tasks and their answers collected per
 * callback name. splash() looks for the splash among the activity lifecycles that GlobalManager
 * tracks.
 */
package com.norrovex.game.plugin.common;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrovex.game.Calls;
import com.norrovex.game.engine.EngineBridge;
import com.norrovex.game.core.external.MainActivityLifecycle;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.engine.launcher.PluginLoader;
import com.norrovex.game.entry.SplashActivity;
import com.norrovex.game.plugin.common.activity.SimpleWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {

    private Activity main;

    @Before
    public void startMainActivity() throws Exception {
        main = Robolectric.buildActivity(AppActivity.class).setup().get();
        GameHostRun.settle();
    }

    /**
     * Returns null once the splash has unregistered, which the hide test checks.
     */
    private static SplashActivity splash() {
        for (MainActivityLifecycle lifecycle : GlobalManager.getInstance().getActivities()) {
            if (lifecycle instanceof SplashActivity) return (SplashActivity) lifecycle;
        }
        return null;
    }

    @Test
    public void hideSplashViewRemovesTheSplashOnceItsAnimationHasEnded() throws Exception {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Sent straight to the bridge with empty params and no callback, so nothing answers.
        EngineBridge.gameCallNative(Calls.task("hideSplashView", ""));
        // Runs only main-looper work that is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // the game asked, but the splash animation has not ended (nor timed out) yet
        assertNotNull(content.findViewById(com.norrovex.game.entry.R.id.iv_effect));
        // Moves the main looper's clock six seconds ahead so delayed splash work runs.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        GameHostRun.settle();
        // The splash view and its lifecycle entry are both gone.
        assertNull(content.findViewById(com.norrovex.game.entry.R.id.iv_effect));
        assertNull(splash());
    }

    @Test
    public void enterGameAnswersAppInfoAndLoadsThePrivacyPluginsOnce() throws Exception {
        // Before enterGame the app counts as freshly installed.
        assertTrue(PluginLoader.getInstance().isFirstInstalledApp());
        List<String> answers = call("enterGame", "{}", "onEnter");
        assertEquals(1, answers.size());
        String answer = answers.get(0);
        // The answer nests configInfo, beginning with versionCode 25, then device and system info
        // and extra data with the privacy url.
        assertTrue(answer, answer.startsWith("onEnter {\"code\":\"1\",\"msg\":\"success\",\"data\":{\"configInfo\":{\"versionCode\":25"));
        assertTrue(answer.contains("\"deviceInfo\":{") && answer.contains("\"systemInfo\":{"));
        assertTrue(answer.contains("\"extraData\":{\"privacy_url\":"));
        // the next start finds the app entered and loads them at start
        assertFalse(PluginLoader.getInstance().isFirstInstalledApp());
        // The system plugin is loaded once by the first enterGame, and the second call logs no
        // further load.
        assertEquals(1, logCount("开始尝试加载 [plugin_system] 插件"));
        call("enterGame", "{}", "onEnter");
        assertEquals(1, logCount("开始尝试加载 [plugin_system] 插件"));
    }

    @Test
    public void copyFileFromAssetsWritesTheFileOrSaysWhy() throws Exception {
        File target = new File(main.getCacheDir(), "copy.json");
        Map<String, String> params = new HashMap<>();
        params.put("assetsPath", "app_configs.json");
        params.put("targetFilePath", target.getAbsolutePath());
        // Success carries no data.
        assertEquals("onCopy {\"code\":\"1\",\"msg\":\"success\",\"urlEncoder\":false}", call("copyFileFromAssets", params, "onCopy").get(0));
        // The copy holds the same app_configs.json the framework reads at start.
        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).contains("\"engine\": \"cocos\""));

        params.put("assetsPath", "no_such_asset.json");
        // A missing asset answers -1 with a msg that names it.
        assertTrue(call("copyFileFromAssets", params, "onCopy").get(0).matches("onCopy \\{\"code\":\"-1\",\"msg\":\".*no_such_asset.json.*"));
        params.remove("targetFilePath");
        // Without targetFilePath the job answers 10003.
        assertTrue(call("copyFileFromAssets", params, "onCopy").get(0).startsWith("onCopy {\"code\":\"10003\""));
    }

    @Test
    public void launchSystemH5OpensTheWebPageWithACloseButton() throws Exception {
        // Opening the page answers nothing on success.
        assertTrue(call("launchSystemH5", "{\"url\":\"http://127.0.0.1:9/page.html\"}", "onH5").isEmpty());
        Activity web = GameHostRun.STARTED.get(GameHostRun.STARTED.size() - 1);
        assertTrue(web instanceof SimpleWebActivity);
        WebView webView = web.findViewById(R.id.simple_web_view);
        // The WebView loads the given url unchanged.
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(webView).getLastLoadedUrl());
        // The close button finishes the web activity.
        web.findViewById(R.id.iv_close).performClick();
        assertTrue(web.isFinishing());

        // Params without url are rejected with a message naming the field.
        assertTrue(call("launchSystemH5", "{\"title\":\"no url\"}", "onH5").get(0).contains("缺少必要的【url】字段"));
    }
}
