/*
 * Engine stand-in: the game engine (Cocos) owns the real main activity, which can't be had here.
 * This is the activity that app_configs.json names (bridge.activity); CocosEngine calls its
 * public (String, String) method named by bridge.engine_method with each result. It prints every
 * result as one line "<callbackName> <json>" and keeps them for whoever drives it.
 */
package host.engine;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Activity {

    public static final List<String> RECEIVED = new ArrayList<>();

    public void onNativeCallback(String callbackName, String json) {
        String line = callbackName + " " + json;
        synchronized (RECEIVED) {
            RECEIVED.add(line);
        }
        System.out.println(line);
    }
}
