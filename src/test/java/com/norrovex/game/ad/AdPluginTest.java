/*
 * Robolectric tests that drive the ad plugin only through bridge calls, as the game would. They
 * check the callbacks the plugin answers and the banner, dialog and splash containers it fills.
 * Each test starts the main activity, enters the game so the plugin loads, and resets the server
 * ad config from the shipped asset, so that config set in one test does not carry into the next.
 * Full-screen ads are finished by hand through closeAd, after which the delayed answers are read
 * with received.
 */
package com.norrovex.game.ad;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.AssetsUtils;
import com.norrovex.game.ad.sdk.ADSDKInitialize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {

    /**
     * Params naming the slot, which comes back in the log callback's data.
     */
    private static final String SLOT = "{\"slot\":\"level_end\"}";

    @Before
    public void enterGame() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // the ad plugin loads once the game is entered (privacy consent), once a process: each
        // test starts again from the shipped config
        call("enterGame", "{}", "onEnter");
        serverConfig(AssetsUtils.readAssetsString(RuntimeEnvironment.getApplication(), "ad_configs.json"));
    }

    private static JsonObject json(String answer) {
        // Drops the callback name and its space, then parses the rest as a JSON object.
        return new Gson().fromJson(answer.substring(answer.indexOf(' ') + 1), JsonObject.class);
    }

    /** The first answer on the given callback. */
    private static JsonObject on(List<String> answers, String callback) {
        for (String answer : answers) {
            // Matching on the name plus a space keeps onBanner from matching onBannerLog.
            if (answer.startsWith(callback + " ")) return json(answer);
        }
        throw new AssertionError(callback + " not in " + answers);
    }

    /** The user closes the full-screen ad that is showing. */
    private static void closeAd() throws InterruptedException {
        // The last activity started is taken to be the ad, and the assert fails the test if
        // something else opened last.
        Activity ad = GameHostRun.STARTED.get(GameHostRun.STARTED.size() - 1);
        assertTrue(ad instanceof AdActivity);
        ad.finish();
        // settle lets the close and the answer it triggers run before the test reads received.
        GameHostRun.settle();
    }

    private static void serverConfig(String json) throws InterruptedException {
        // Callers ignore the answers on cb; only the effect on the stored config matters.
        call("setServerADConfig", json, "cb");
    }

    private static String ids(String... ids) {
        StringBuilder list = new StringBuilder("[");
        // A comma goes before every entry after the first, since the builder already holds "[", so
        // ids("a","b") gives a two-object array in that order.
        for (String id : ids) list.append(list.length() > 1 ? "," : "").append("{\"adType\":\"admob\",\"adId\":\"").append(id).append("\"}");
        return list.append("]").toString();
    }

    @Test
    public void bannerShowsPreloadsAndHides() throws Exception {
        // A shown banner answers code 1 with its width and height, and reports vendor and slot on
        // the second callback.
        List<String> answers = call("showADBannerView", SLOT, "onBanner", "onBannerLog");
        JsonObject shown = on(answers, "onBanner");
        assertEquals("1", shown.get("code").getAsString());
        assertTrue(shown.getAsJsonObject("data").has("width") && shown.getAsJsonObject("data").has("height"));
        JsonObject log = on(answers, "onBannerLog").getAsJsonObject("data");
        assertEquals("admob", log.get("adVendor").getAsString());
        assertEquals("level_end", log.get("slot").getAsString());
        ViewGroup banner = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildCount() > 0);

        assertEquals("1", on(call("preloadADBannerView", SLOT, "onPreload", "onPreloadLog"), "onPreload").get("code").getAsString());
        assertEquals("1", on(call("showADBannerView", SLOT, "onBanner", "onBannerLog"), "onBanner").get("code").getAsString());
        call("hideADBannerView", "", "cb");
        // Hiding both hides the container and removes its children.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // an adaptive banner (style 1)
        serverConfig("{\"native\":[{\"adType\":\"admob\",\"adId\":\"ca-app-pub-0000000000000000/3001\",\"style\":\"1\"}]}");
        assertEquals("1", on(call("showADBannerView", SLOT, "onBanner", "onBannerLog"), "onBanner").get("code").getAsString());
        assertEquals("com.google.android.gms.ads.AdView", banner.getChildAt(0).getClass().getName());
        // Empty params with no slot answer 10003 and show nothing.
        assertEquals("10003", on(call("showADBannerView", "", "onBanner", "onBannerLog"), "onBanner").get("code").getAsString());

        // a vendor that this build has not started fails its id, and the next id is tried
        serverConfig("{\"native\":[{\"adType\":\"gdt\",\"adId\":\"g1\"},{\"adType\":\"admob\",\"adId\":\"ca-app-pub-0000000000000000/3002\"}]}");
        // Code 1 here means the id after the failing one was used.
        assertEquals("1", on(call("showADBannerView", SLOT, "onBanner", "onBannerLog"), "onBanner").get("code").getAsString());
    }

    @Test
    public void dialogShowsMovesAndHides() throws Exception {
        assertEquals("1", on(call("preloadADDialogView", SLOT, "onPreload", "onPreloadLog"), "onPreload").get("code").getAsString());
        // the first dialog of the run answers the ad's real size, and the game centres it with that
        JsonObject size = on(call("showADDialogView", SLOT, "onDialog", "onDialogLog", "onDialogClose"), "onDialog").getAsJsonObject("data");
        int height = size.get("height").getAsInt();
        assertTrue(size.toString(), size.get("width").getAsInt() > 0 && height > 0);
        ViewGroup dialog = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        assertTrue(dialog.getChildCount() > 0);
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogContainer();
        call("adjustADDialogView", "{\"centerY\":500}", "cb");
        // The container is moved so its middle sits at centerY: with centerY 500 and a 250px ad,
        // translationY is 375.
        assertEquals(500f - height / 2, container.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        call("hideADDialogView", "", "cb");
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(0, dialog.getChildCount());
    }

    @Test
    public void rewardedAndInterstitialAdsAnswerWhenClosedOrShown() throws Exception {
        // The reward answer is held until the ad closes, so the call itself returns no onVideo
        // line.
        assertTrue(call("showADRewardVideo", SLOT, "onVideo", "onVideoLog").stream().noneMatch(a -> a.startsWith("onVideo ")));
        closeAd();
        // received reads what arrived since the call, which now holds the delayed answer.
        assertEquals("{\"complete\":true}", on(received(), "onVideo").get("data").toString());

        // The same flow repeated after an explicit preload.
        assertEquals("1", on(call("preloadADRewardVideo", SLOT, "onPreload", "onPreloadLog"), "onPreload").get("code").getAsString());
        call("showADRewardVideo", SLOT, "onVideo", "onVideoLog");
        closeAd();
        assertEquals("{\"complete\":true}", on(received(), "onVideo").get("data").toString());

        assertEquals("1", on(call("preloadADInterstitialVideo", SLOT, "onPreload", "onPreloadLog"), "onPreload").get("code").getAsString());
        // Unlike the reward ad, the interstitial answers code 1 while it is still showing.
        assertEquals("1", on(call("showADInterstitialVideo", SLOT, "onPop", "onPopLog"), "onPop").get("code").getAsString());
        closeAd();

        // A single empty id leaves no usable reward ad, so the show fails at once with code -1 and
        // complete false.
        serverConfig("{\"rv\":" + ids("") + "}");
        JsonObject failed = on(call("showADRewardVideo", SLOT, "onVideo", "onVideoLog"), "onVideo");
        assertEquals("-1", failed.get("code").getAsString());
        assertEquals("{\"complete\":false}", failed.get("data").toString());
    }

    @Test
    public void splashTriesTheNextIdOnAnErrorAndHidesItsContainer() throws Exception {
        ViewGroup splash = GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer();
        // The empty first id fails and the second id is shown; the splash answer waits until the
        // ad closes.
        serverConfig("{\"splash\":" + ids("", "ca-app-pub-0000000000000000/2001") + "}");
        assertTrue(call("showADSplashView", SLOT, "onSplash", "onSplashLog").stream().noneMatch(a -> a.startsWith("onSplash ")));
        assertEquals(View.VISIBLE, splash.getVisibility());
        closeAd();
        assertEquals("1", on(received(), "onSplash").get("code").getAsString());
        // Closing both answers code 1 and hides the splash container.
        assertEquals(View.GONE, splash.getVisibility());

        // no id left: the strategy gives none and the splash fails
        serverConfig("{\"splash\":" + ids("") + "}");
        assertEquals("-1", on(call("showADSplashView", SLOT, "onSplash", "onSplashLog"), "onSplash").get("code").getAsString());
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void serverConfigIsStoredAndWinsOverTheAssetsOnTheNextStart() throws Exception {
        // The tag comes from the shipped asset before any server config is set.
        assertEquals("clipart", InitializeManager.getInstance().getADStratifiedModel().adTag);
        serverConfig("{\"adg\":\"server\",\"native\":" + ids("ca-app-pub-0000000000000000/4001") + "}");
        // Running the SDK init again, as the next start would, picks the stored server config over
        // the asset.
        new ADSDKInitialize().init(RuntimeEnvironment.getApplication(), new ADSDKBuilder.Builder());
        assertEquals("server", InitializeManager.getInstance().getADStratifiedModel().adTag);
        assertEquals("ca-app-pub-0000000000000000/4001", InitializeManager.getInstance().getBannerIdsEntry().getIds().get(0));
        // an id without a style has the default one
        assertEquals("0", InitializeManager.getInstance().getADIdModel("ca-app-pub-0000000000000000/4001").style);

        // a config that is not JSON keeps the strategy, and the developer is told
        serverConfig("not a config {");
        // The toast text is matched exactly, so changing the message breaks this test.
        assertEquals("设置分层广告配置失败!!! 请注意检查数据格式", ShadowToast.getTextOfLatestToast());
        assertEquals("server", InitializeManager.getInstance().getADStratifiedModel().adTag);
    }

    @Test
    public void gdtEventIsHandedOnOnlyWithAnId() throws Exception {
        List<String> answers = call("sendGdtCompleteEvent", "", "onGdt");
        // Without an id exactly one answer comes back, and its code is 10003.
        assertEquals(1, answers.size());
        assertEquals("10003", json(answers.get(0)).get("code").getAsString());
        // An empty id answers the same way as a missing one.
        assertEquals("10003", json(call("sendGdtCompleteEvent", "{\"id\":\"\"}", "onGdt").get(0)).get("code").getAsString());
        // the GDT module is not in this tree: nothing to answer with
        assertTrue(call("sendGdtCompleteEvent", "{\"id\":\"order-1\"}", "onGdt").isEmpty());

    }
}
