package com.norrovex.game;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.commons.text.StringEscapeUtils;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

/** Calls the SDK as the game does and reads the answers as the game reads them. */
public final class Calls {

    /** The task JSON for a call; params that are not a String are sent as their JSON. */
    public static String task(String method, Object params, String... callbacks) {
        JsonObject task = new JsonObject();
        task.addProperty("callNativeMethod", method);
        // A String is sent as is, so a test can pass raw or malformed params; anything else goes
        // through Gson.
        task.addProperty("callParams", params instanceof String ? (String) params : new Gson().toJson(params));
        JsonArray names = new JsonArray();
        for (String callback : callbacks) names.add(callback);
        task.add("nativeCallbackMethod", names);
        return task.toString();
    }

    /** Each answer as "callbackName json", the JSON unescaped as the Cocos side reads it. */
    public static List<String> call(String method, Object params, String... callbacks) throws InterruptedException {
        GameHostRun.call(task(method, params, callbacks));
        return received();
    }

    /** What the engine stand-in has received since the last call, unescaped as in call. */
    public static List<String> received() {
        List<String> answers = new ArrayList<>();
        // Iterates a copy so lines added while looping do not disturb the iteration.
        for (String line : new ArrayList<>(AppActivity.RECEIVED)) {
            int space = line.indexOf(' ');
            // With no space indexOf gives -1, so the prefix is empty and the whole line is
            // unescaped.
            answers.add(line.substring(0, space + 1) + StringEscapeUtils.unescapeJson(line.substring(space + 1)));
        }
        return answers;
    }

    public static int logCount(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log items may carry a null message.
            if (item.msg != null && item.msg.contains(text)) count++;
        }
        return count;
    }

    public static boolean logged(String text) {
        return logCount(text) > 0;
    }
}
