/*
 * Stand-in for Firebase Performance's OkHttp instrumentation (Firebase is not served here):
 * no trace is recorded, the call is handed on to OkHttp.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
