package com.norrovex.game.plugin.tenjin;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

/** On its own: the deep link answer is kept for the process, so this needs a start of its own. */
@RunWith(RobolectricTestRunner.class)
public class TenjinDeepLinkTest {

    /**
     * %s is isFirstSession. With no link clicked, url is empty and mapData has no entries.
     */
    private static final String NO_LINK = "onDeepLink {\"code\":\"1\",\"msg\":\"success\",\"data\":{\"clickedTenjinLink\":false,"
            + "\"isFirstSession\":%s,\"mapData\":{},\"url\":\"\"},\"urlEncoder\":false}";

    @Test
    public void tenjinConnectsOnEveryResumeAndInitTenjinWaitsForTheDeepLink() throws Exception {
        // Created and started but not resumed: resume is what connects and asks for the deep link.
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).create().start();
        // before the main activity's resume nothing has asked for the deep link: the answer waits
        assertTrue(call("initTenjin", "[\"a\"]", "onDeepLink").isEmpty());
        main.resume();
        GameHostRun.settle();
        // The answer held back above arrives once the resume has settled, on the first session.
        assertEquals(Arrays.asList(String.format(NO_LINK, true)), received());
        // The calls the SDK received, in order.
        List<String> received = TenjinGameAnalyticsTest.sdk().received;
        assertEquals(Arrays.asList("appStore googleplay",
                "optIn [ip_address, advertising_id, limit_ad_tracking, referrer, platform, os_version, locale, device_model, build_id]",
                "connect firstSession=true", "getDeeplink"), received);
        // once the answer is in, initTenjin answers at once
        assertEquals(Arrays.asList(String.format(NO_LINK, true)), call("initTenjin", "", "onDeepLink"));
        main.pause().resume();
        GameHostRun.settle();
        // A later resume connects again, no longer as the first session. Connect is the
        // second-to-last call.
        assertEquals("connect firstSession=false", received.get(received.size() - 2));
    }

}
