/*
 * Stand-in for Firebase Performance (Firebase is not served here, and its servers can't be had):
 * it keeps every trace it makes.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /**
     * Firebase Performance exposes no trace list.
     */
    public final List<Trace> traces = new ArrayList<>();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        Trace trace = new Trace(name);
        traces.add(trace);
        return trace;
    }
}
