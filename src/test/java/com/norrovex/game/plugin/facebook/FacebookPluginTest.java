/*
 * Tests the Facebook plugin's jobs (event logging, login, sharing and deferred deep link) with the
 * SDK classes of the test build. install() registers a package with a launcher activity, since
 * login and photo sharing answer -999 "not installed" otherwise. Answers are "cb " plus a JSON
 * body, and OK is the plain success answer; GameHostRun.STARTED and INTENTS record started
 * activities and intents, which locate the holder and the SDK activity. Each test starts the main
 * activity and settles first so the plugin is loaded.
 */
package com.norrovex.game.plugin.facebook;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.logged;
import static com.norrovex.game.Calls.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.norrovex.game.core.ui.HolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {

    /**
     * Success with no data.
     */
    private static final String OK = "cb {\"code\":\"1\",\"msg\":\"success\",\"urlEncoder\":false}";
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        GameHostRun.settle();
    }

    /** A Facebook app (or Messenger) installed on the device, with a launcher activity. */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /**
     * Throws if no activity has been started.
     */
    private static Activity lastStarted() {
        return GameHostRun.STARTED.get(GameHostRun.STARTED.size() - 1);
    }

    @Test
    public void logEventsReachTheSdkLoggerByType() throws Exception {
        // A common event is logged under its own name with its params as given.
        assertEquals(OK, call("sendFacebookLog", "{\"eventType\":\"common\",\"event\":\"level_start\",\"eventParams\":{\"mode\":\"hard\"}}", "cb").get(0));
        assertTrue(logged("\"_eventName\":\"level_start\"") && logged("\"mode\":\"hard\""));
        // complete becomes fb_mobile_level_achieved, and the ev param becomes fb_level.
        assertEquals(OK, call("sendFacebookLog", "{\"eventType\":\"complete\",\"event\":\"any\",\"eventParams\":{\"ev\":\"12\"}}", "cb").get(0));
        assertTrue(logged("\"_eventName\":\"fb_mobile_level_achieved\"") && logged("\"fb_level\":\"12\""));
        // a level sent as a number, and a level event without params
        assertEquals(OK, call("sendFacebookLog", "{\"eventType\":\"complete\",\"event\":\"any\",\"eventParams\":{\"ev\":13}}", "cb").get(0));
        assertTrue(logged("\"fb_level\":\"13\""));
        assertEquals(OK, call("sendFacebookLog", "{\"eventType\":\"complete\",\"event\":\"any\"}", "cb").get(0));
        // revenue becomes fb_mobile_purchase with the currency as fb_currency.
        assertEquals(OK, call("sendFacebookLog", "{\"eventType\":\"revenue\",\"event\":\"buy\",\"eventParams\":{\"revenue\":1.99,\"currency\":\"USD\"}}", "cb").get(0));
        assertTrue(logged("\"_eventName\":\"fb_mobile_purchase\"") && logged("\"fb_currency\":\"USD\""));
        // Custom params arrive as a list of key and value pairs, each logged as one param.
        assertEquals(OK, call("sendFacebookCustomLog", "{\"facebookEvent\":\"tutorial\",\"customParams\":[{\"paramKey\":\"step\",\"paramValue\":\"2\"}]}", "cb").get(0));
        assertTrue(logged("\"_eventName\":\"tutorial\"") && logged("\"step\":\"2\""));
        // Empty params answer 10003.
        assertTrue(call("sendFacebookLog", "", "cb").get(0).startsWith("cb {\"code\":\"10003\""));
    }

    @Test
    public void loginNeedsTheAppAndAnswersCancelThroughTheHolderActivity() throws Exception {
        // Without the app, login answers -999 at once.
        assertEquals("cb {\"code\":\"-999\",\"msg\":\"not installed\",\"urlEncoder\":false}", call("loginFacebook", "", "cb").get(0));
        install("com.facebook.katana");
        // Sets a current token valid for one more hour (3,600,000 ms) so the next lines can show
        // login clears it.
        AccessToken.setCurrentAccessToken(new AccessToken("old-token", "1234567890123456", "42", Collections.singleton("public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000L), null, null));
        // With the app present, login answers nothing yet; the answer waits for the login result.
        assertTrue(call("loginFacebook", "", "cb").isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        // The newest HolderActivity started, which launched the login screen.
        Activity holder = GameHostRun.STARTED.stream().filter(a -> a instanceof HolderActivity).reduce((a, b) -> b).get();
        // the login screen was started for a result from the holder; the user backs out of it
        Intent login = GameHostRun.INTENTS.stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(FacebookActivity.class.getName())).reduce((a, b) -> b).get();
        // Delivers RESULT_CANCELED for the login intent to the holder.
        shadowOf(holder).receiveResult(login, Activity.RESULT_CANCELED, null);
        GameHostRun.settle();
        // A cancelled login answers -110011 "cancel".
        assertEquals("cb {\"code\":\"-110011\",\"msg\":\"cancel\",\"urlEncoder\":false}", received().get(0));
        // The holder finishes once the result is handled.
        assertTrue(holder.isFinishing());
    }

    @Test
    public void shareBuildsTheContentForTheMediaType() throws Exception {
        File picture = new File(app.getFilesDir(), "shot.png");
        // An empty file is enough; the share only uses its path.
        picture.createNewFile();
        String photo = "{\"mediaType\":\"picture\",\"pictureMedia\":{\"pictureUris\":[\"" + picture + "\"]}}";
        String link = "{\"mediaType\":\"web\",\"webMedia\":{\"webUrl\":\"https://puzzle.example\",\"title\":\"Play\",\"thumbUri\":\"https://puzzle.example/t.png\"}}";
        // a photo needs the Facebook app, a link can go through the web dialog
        assertEquals("cb {\"code\":\"-999\",\"msg\":\"not installed\",\"urlEncoder\":false}", call("shareFacebook", photo, "cb").get(0));
        // The link share answers nothing and opens FacebookActivity.
        assertTrue(call("shareFacebook", link, "cb").isEmpty());
        assertTrue(lastStarted() instanceof FacebookActivity);
        // An unknown media type is rejected with a message.
        assertTrue(call("shareFacebook", "{\"mediaType\":\"audio\"}", "cb").get(0).contains("不支持分享此类媒体类型"));
        // A picture share with no uris is rejected as empty params.
        assertTrue(call("shareFacebook", "{\"mediaType\":\"picture\",\"pictureMedia\":{\"pictureUris\":[]}}", "cb").get(0).contains("交互参数为空"));
        // Empty params answer 10003.
        assertTrue(call("shareFacebook", "", "cb").get(0).startsWith("cb {\"code\":\"10003\""));

        // Messenger counts as installed only with Facebook's own signature, which no test package has
        install("com.facebook.orca");
        assertEquals("cb {\"code\":\"-999\",\"msg\":\"not installed\",\"urlEncoder\":false}", call("shareMessenger", link, "cb").get(0));
    }

    @Test
    public void deepLinkFailsWhenTheSdkHasNoAppLinkData() throws Exception {
        // The deep-link answer arrives later, so it is polled below.
        call("obtainFacebookDeepLink", "", "cb");
        List<String> answers = received();
        // At most 20 settle rounds, so the test cannot wait forever.
        for (int i = 0; i < 20 && answers.isEmpty(); i++) {
            GameHostRun.settle();
            answers = received();
        }
        // Expects "cb {\"code\":\"-1\",\"msg\":\"fail\",\"urlEncoder\":false}": the OK string with
        // code and msg swapped.
        assertEquals(OK.replace("1\",\"msg\":\"success", "-1\",\"msg\":\"fail"), answers.get(0));
    }
}
