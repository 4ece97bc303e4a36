/*
 * Checks that the Tenjin and GameAnalytics plugins hand bridge calls and startup to their SDKs,
 * and that each plugin stays out when its key is missing. The Tenjin SDK instance records each
 * call it gets in its received list, whose last entry is the latest call. GameAnalytics exposes
 * static fields that show how it was started. The last test changes entries in the shared SDK
 * config, GameCore.GLOBAL, to drive the failure paths.
 */
package com.norrovex.game.plugin.tenjin;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.gameanalytics.sdk.GameAnalytics;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.plugin.gameanalytics.GameAnalyticsPlugin;
import com.norrovex.game.plugin.gameanalytics.activity.GameAnalyticsProxy;
import com.tenjin.android.TenjinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class TenjinGameAnalyticsTest {

    /**
     * The app key matches the one the key test restores in the plugin_tenjin config, and
     * TenjinDeepLinkTest reads the same instance.
     */
    static TenjinSDK sdk() {
        return TenjinSDK.getInstance(RuntimeEnvironment.getApplication(), "TENJINTESTAPPKEY");
    }

    @Test
    public void tenjinEventsReachTheSdk() throws Exception {
        // The main activity's setup starts the plugins, and settling lets that finish before
        // events are sent.
        Robolectric.buildActivity(AppActivity.class).setup();
        GameHostRun.settle();
        List<String> received = sdk().received;
        // Every field comes through in order: product, currency, quantity, price, purchase data
        // and signature.
        call("sendTenjinRevenueLog", "{\"productId\":\"gem_pack\",\"currencyCode\":\"USD\",\"quantity\":2,\"price\":1.99,\"purchaseData\":\"{}\",\"signature\":\"sig\"}", "");
        assertEquals("transaction gem_pack USD 2 1.99 {} sig", received.get(received.size() - 1));
        // Empty params get code 10003, on the callback given to the call.
        assertTrue(call("sendTenjinRevenueLog", "", "onRevenue").get(0).startsWith("onRevenue {\"code\":\"10003\""));
        // eventParams that parse as an int are sent as an int event. "seven" goes as a string, and
        // with no eventParams only the event name is sent.
        call("sendTenjinLog", "{\"event\":\"level_up\",\"eventParams\":\"7\"}", "");
        assertEquals("event level_up int 7", received.get(received.size() - 1));
        call("sendTenjinLog", "{\"event\":\"level_up\",\"eventParams\":\"seven\"}", "");
        assertEquals("event level_up string seven", received.get(received.size() - 1));
        call("sendTenjinLog", "{\"event\":\"tutorial_done\"}", "");
        assertEquals("event tutorial_done", received.get(received.size() - 1));
        // The camelCase params reach the AdMob impression call as snake_case JSON keys.
        call("sendTenjinAdImpressionLog", "{\"valueMicros\":1500,\"currencyCode\":\"USD\",\"precisionType\":2}", "");
        assertEquals("adImpressionAdMob {\"value_micros\":1500,\"currency_code\":\"USD\",\"precision_type\":2}", received.get(received.size() - 1));
    }

    @Test
    public void gameAnalyticsStartsWithTheMainActivityWhenKeyAndSecretAreSet() {
        // Setting up the main activity alone starts GameAnalytics with that activity, the
        // configured keys and the log flags.
        AppActivity main = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(main, GameAnalytics.activity);
        assertEquals("ga-test-game-key", GameAnalytics.gameKey);
        assertEquals("ga-test-secret-key", GameAnalytics.secretKey);
        assertTrue(GameAnalytics.infoLog && GameAnalytics.verboseLog && GameAnalytics.autoDetectAppVersion);
    }

    private static long gameAnalyticsProxies() {
        // Counts the GameAnalyticsProxy entries among the activity listeners held by
        // GlobalManager.
        return GlobalManager.getInstance().getActivities().stream().filter(l -> l instanceof GameAnalyticsProxy).count();
    }

    @Test
    public void pluginsWithoutTheirKeysLogAndStayOut() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty appId makes initEngine log the empty-appid config message instead of starting.
        SDKInfo tenjin = GameCore.GLOBAL.getSDKConfigs().get("plugin_tenjin");
        tenjin.appId = "";
        // it registers nothing: registering the same bridge methods again would throw
        new TenjinPlugin().initEngine(app);
        assertTrue(logged("【plugin_tenjin】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 appid 为空"));
        // With the key restored, a second init reaches registration of bridge methods that are
        // already registered, and throws IllegalStateException.
        tenjin.appId = "TENJINTESTAPPKEY";
        try {
            new TenjinPlugin().initEngine(app);
            fail();
        } catch (IllegalStateException expected) {
        }

        // A null secret key is logged the same way, and the count of proxies stays as it was, so
        // no listener was added.
        GameCore.GLOBAL.getSDKConfigs().get("plugin_gameanalytics").secretKey = null;
        long proxies = gameAnalyticsProxies();
        new GameAnalyticsPlugin().initEngine(app);
        assertTrue(logged("【plugin_gameanalytics】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 secret key 为空"));
        assertEquals(proxies, gameAnalyticsProxies());
    }
}
