/*
 * Tests the Firebase plugin: analytics events, exception logs, crashes forwarded from the engine's
 * crash handler, remote config, performance traces and deep links. The Firebase classes in the
 * test build expose what they received (events, logs, exceptions, traces) as public fields, so
 * assertions read them after each call. Each test starts AppActivity through start(), which
 * settles so the plugin is loaded.
 */
package com.norrovex.game.plugin.firebase;

import static com.norrovex.game.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.soldalin.game.CocosCrashCatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class FirebasePluginTest {

    /**
     * A null intent starts the main activity with Robolectric's default intent.
     */
    private static void start(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        GameHostRun.settle();
    }

    @Test
    public void eventsAndExceptionsReachAnalyticsAndCrashlytics() throws Exception {
        start(null);
        // Analytics records each event as a string in this list.
        List<String> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        // A logged event answers nothing on success.
        assertTrue(call("sendFirebaseLog", "{\"event\":\"level_start\",\"eventParams\":{\"level\":3,\"mode\":\"hard\",\"uid\":42}}", "onLog").isEmpty());
        // The recorded string shows level as 3.0 and uid as 42, so not every number is converted
        // the same way.
        assertEquals("level_start {level=3.0;mode=hard;uid=42;}", events.get(events.size() - 1));
        // Empty params answer 10003.
        assertTrue(call("sendFirebaseLog", "", "onLog").get(0).startsWith("onLog {\"code\":\"10003\""));

        List<String> crashLogs = FirebaseCrashlytics.getInstance().logs;
        call("firebaseExceptionLog", "{\"exception\":\"NullPointer in level 3\"}", "onException");
        // The exception text reaches Crashlytics' log unchanged.
        assertEquals("NullPointer in level 3", crashLogs.get(crashLogs.size() - 1));
        // Empty params are rejected with a message.
        assertTrue(call("firebaseExceptionLog", "", "onException").get(0).contains("交互参数为空"));

        // the engine's native crash handler: the same reason twice in a row is sent once
        int exceptions = FirebaseCrashlytics.getInstance().exceptions.size();
        CocosCrashCatch.postException(1, "main.js:10", "TypeError", "x is undefined", "at f()");
        CocosCrashCatch.postException(1, "main.js:10", "TypeError", "x is undefined", "at f()");
        // The log joins the reason and the stack: "x is undefined" + " s=>" + "at f()".
        assertEquals("x is undefined s=>at f()", crashLogs.get(crashLogs.size() - 1));
        // Only one exception is recorded for the repeated pair.
        assertEquals(exceptions + 1, FirebaseCrashlytics.getInstance().exceptions.size());
        CocosCrashCatch.postException(1, "main.js:12", "TypeError", "y is undefined", "at g()");
        // A different location and reason counts as new and is recorded.
        assertEquals(exceptions + 2, FirebaseCrashlytics.getInstance().exceptions.size());
    }

    @Test
    public void remoteConfigAnswersTheRequestedKeysAndSvForTheCountry() throws Exception {
        start(null);
        // Before any country is set, sv comes back as "1.0-us" and level_count as "60".
        assertEquals(Arrays.asList("onConfig {\"code\":\"1\",\"msg\":\"success\",\"data\":{\"sv\":\"1.0-us\",\"level_count\":\"60\"},\"urlEncoder\":false}"),
                call("fetchFirebaseRemoteConfig", "{\"remoteKeys\":[\"sv\",\"level_count\"]}", "onConfig"));
        // Any key missing from the config makes the whole answer -1 "config is null".
        assertEquals("onConfig {\"code\":\"-1\",\"msg\":\"config is null\",\"urlEncoder\":false}",
                call("fetchFirebaseRemoteConfig", "{\"remoteKeys\":[\"unknown_key\"]}", "onConfig").get(0));
        // no sv_fr in the config: plain sv
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("FR");
        // With country FR set, sv falls back to "1.0".
        assertTrue(call("fetchFirebaseRemoteConfig", "{\"remoteKeys\":[\"sv\"]}", "onConfig").get(0).contains("\"data\":{\"sv\":\"1.0\"}"));
    }

    @Test
    public void tracesStartWithAttributesAndEndWithMetrics() throws Exception {
        start(null);
        // The key " load_level " is trimmed, so the trace is named load_level; attrsMap becomes
        // trace attributes.
        assertEquals("onTrace {\"code\":\"1\",\"msg\":\"success\",\"urlEncoder\":false}",
                call("firebaseTraceStart", "{\"key\":\" load_level \",\"attrsMap\":{\"level\":\"3\"}}", "onTrace").get(0));
        List<Trace> traces = FirebasePerformance.getInstance().traces;
        Trace trace = traces.get(traces.size() - 1);
        assertEquals("load_level", trace.name);
        assertEquals("3", trace.attributes.get("level"));
        assertTrue(trace.started);
        // Ending stops the trace and stores coins 5 as a Long metric.
        assertTrue(call("firebaseTraceEnd", "{\"key\":\"load_level\",\"metricMap\":{\"coins\":5}}", "onTrace").get(0).contains("success"));
        assertTrue(trace.stopped);
        assertEquals(Long.valueOf(5), trace.metrics.get("coins"));

        // A second end finds no started trace under that key.
        assertTrue(call("firebaseTraceEnd", "{\"key\":\"load_level\"}", "onTrace").get(0).contains("没有对应的traceStart代码: load_level"));
        // Trace names with a leading underscore are rejected.
        assertTrue(call("firebaseTraceStart", "{\"key\":\"_private\"}", "onTrace").get(0).contains("没有前导下划线"));
        // An attribute key with a leading space is rejected with the attribute rule message.
        assertTrue(call("firebaseTraceStart", "{\"key\":\"shop\",\"attrsMap\":{\" spaced\":\"1\"}}", "onTrace").get(0).contains("长度上限为 32 个字符"));
        // Missing or non-JSON params answer 10003 for both start and end.
        assertTrue(call("firebaseTraceStart", "{}", "onTrace").get(0).startsWith("onTrace {\"code\":\"10003\""));
        assertTrue(call("firebaseTraceStart", "not json", "onTrace").get(0).startsWith("onTrace {\"code\":\"10003\""));
        assertTrue(call("firebaseTraceEnd", "not json", "onTrace").get(0).startsWith("onTrace {\"code\":\"10003\""));
    }

    @Test
    public void deepLinkComesFromTheMainActivitysIntent() throws Exception {
        // The deep link comes from the data of a VIEW intent that started the main activity.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://puzzle.example/invite/42")));
        assertEquals("onLink {\"code\":\"1\",\"msg\":\"success\",\"data\":{\"deepLink\":\"https://puzzle.example/invite/42\"},\"urlEncoder\":false}",
                call("obtainFirebaseDeepLink", "", "onLink").get(0));
        start(null);
        // A main activity started without data answers success with no deepLink field.
        assertEquals("onLink {\"code\":\"1\",\"msg\":\"success\",\"urlEncoder\":false}", call("obtainFirebaseDeepLink", "", "onLink").get(0));
        // Setting this static field to SERVICE_MISSING makes the job answer -777.
        GoogleApiAvailability.deviceStatus = ConnectionResult.SERVICE_MISSING;
        assertTrue(call("obtainFirebaseDeepLink", "", "onLink").get(0).startsWith("onLink {\"code\":\"-777\""));
    }
}
