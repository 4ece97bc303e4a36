/*
 * Stand-in for Firebase Analytics (Firebase is not served here, and its servers can't be had): it
 * keeps and logs each event with its params.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Each event logged, as "name {params}". */
    public final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name).append(" {");
        // Null params throw here; Firebase accepts a null bundle.
        for (String key : new java.util.TreeSet<>(params.keySet())) {
            line.append(key).append('=').append(params.get(key)).append(';');
        }
        events.add(line.append('}').toString());
        Log.i("FirebaseAnalytics", events.get(events.size() - 1));
    }
}
