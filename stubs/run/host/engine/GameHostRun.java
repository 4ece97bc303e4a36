/*
 * The start, as the game engine would do it: Robolectric creates the manifest's application
 * (EngineApplication), then the engine stand-in's main activity goes through create/start/resume.
 * Each line of the calls file (-Dcalls=FILE, default stubs/run/calls.example) is one JSON task,
 * exactly what the game passes to EngineBridge.gameCallNative. After each call the main looper and
 * background work get a bounded time to finish; the results print as "<callbackName> <json>" and
 * the SDK's own log lines as "log: ...".
 */
package host.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.norrovex.game.engine.EngineBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHostRun {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/run/calls.example")))) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            EngineBridge.gameCallNative(line);
            settle();
        }
    }

    /**
     * Runs the main looper (virtual time goes on 100 ms a round) until nothing has been due for
     * 25 rounds of 20 ms real time, at most 15 s, then prints the new log lines.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15_000;
        for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; ) {
            boolean busy = !main.isIdle();
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            quiet = busy ? 0 : quiet + 1;
        }
        printLogs();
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
