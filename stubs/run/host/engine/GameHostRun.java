/*
 * The start, as the game engine would do it: Robolectric creates the manifest's application
 * (EngineApplication), then the engine stand-in's main activity goes through create/start/resume.
 * Each line of the calls file (-Dcalls=FILE, default stubs/run/calls.example) is one JSON task,
 * exactly what the game passes to EngineBridge.gameCallNative. After each call the main looper and
 * background work get a bounded time to finish (activities and services that the app starts are
 * created, as Android would; Robolectric only records them, and intents for other apps print as
 * "intent: ..."), and a call whose first callback has no answer yet waits while other threads still
 * work; the results print as "<callbackName> <json>" and the SDK's own log lines as "log: ...".
 */
package host.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.norrovex.game.engine.EngineBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GameHostRun {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/run/calls.example")))) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            call(line);
        }
    }

    /** Makes one call as the game does and returns what came back to the engine stand-in. */
    public static List<String> call(String task) throws InterruptedException {
        AppActivity.RECEIVED.clear();
        EngineBridge.gameCallNative(task);
        settle();
        // work that the call started in the background answers later: while its first callback
        // has no answer and other threads still work (more than 10 ms of CPU in a settle), keep
        // settling, at most 15 s
        Matcher first = FIRST_CALLBACK.matcher(task);
        long deadline = System.currentTimeMillis() + 15_000;
        while (first.find(0) && !answered(first.group(1)) && System.currentTimeMillis() < deadline) {
            Map<Long, Long> cpu = threadCpu();
            settle();
            if (cpuSince(cpu) < 10_000_000) break;
        }
        return new ArrayList<>(AppActivity.RECEIVED);
    }

    private static final Pattern FIRST_CALLBACK = Pattern.compile("\"nativeCallbackMethod\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");

    private static boolean answered(String callback) {
        synchronized (AppActivity.RECEIVED) {
            return AppActivity.RECEIVED.stream().anyMatch(line -> line.startsWith(callback + " "));
        }
    }

    /** The CPU time, in ns, that each thread but this one has used. */
    private static Map<Long, Long> threadCpu() {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        Map<Long, Long> cpu = new HashMap<>();
        for (long id : threads.getAllThreadIds()) cpu.put(id, threads.getThreadCpuTime(id));
        cpu.remove(Thread.currentThread().getId());
        return cpu;
    }

    /** The CPU time, in ns, that the threads but this one have used since the reading. */
    private static long cpuSince(Map<Long, Long> before) {
        long used = 0;
        for (Map.Entry<Long, Long> now : threadCpu().entrySet()) used += now.getValue() - before.getOrDefault(now.getKey(), 0L);
        return used;
    }

    /**
     * Runs the main looper (virtual time goes on 100 ms a round) until nothing has been due for
     * 25 rounds of 20 ms real time, at most 15 s, then prints the new log lines.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15_000;
        for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; ) {
            boolean busy = !main.isIdle() | startServices() | startActivities();
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            quiet = busy ? 0 : quiet + 1;
        }
        printLogs();
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static boolean startServices() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // an intent for another app's service (no component of this app) has no one to start it
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = SERVICES.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    SERVICES.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Android gives each start a new, rising id for that service; here the id is the count
            // of distinct services.
            service.withIntent(intent).startCommand(0, SERVICES.size());
            started = true;
        }
        return started;
    }

    /** The activities of this app that were started, and every intent started, newest last. */
    public static final List<Activity> STARTED = new ArrayList<>();
    public static final List<Intent> INTENTS = new ArrayList<>();

    private static boolean startActivities() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return false;
        INTENTS.add(intent);
        if (intent.getComponent() == null) {
            // Android would resolve an implicit intent, even to this app's own activities; here it
            // is only printed.
            System.out.println("intent: " + intent);
            return true;
        }
        try {
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Each start builds a fresh resumed activity; launch modes are not applied and no
            // earlier activity is paused, as Android would.
            STARTED.add(Robolectric.buildActivity(activity, intent).setup().get());
            System.out.println("started: " + activity.getName());
        } catch (ClassNotFoundException e) {
            System.out.println("intent: " + intent);
        }
        return true;
    }

    private static int logsShown;

    private static void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.tag != null && item.tag.startsWith("Game") && item.type >= Log.DEBUG) {
                System.out.println("log: " + item.msg);
            }
        }
    }
}
