/*
 * Stand-in for Firebase Performance's URL connection instrumentation (Firebase is not served here):
 * no trace is recorded, the connection is handed back as it is.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
