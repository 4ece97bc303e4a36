/*
 * Stand-in for Firebase Crashlytics (Firebase is not served here, and its servers can't be had):
 * it keeps and logs the log lines and the exceptions it is given.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
        Log.i("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.i("Crashlytics", "exception: " + throwable);
    }
}
