/*
 * Stand-in for a Firebase Performance trace (Firebase is not served here): it keeps its name,
 * attributes, metrics and whether it was started and stopped.
 */
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    public final String name;
    public final Map<String, String> attributes = new HashMap<>();
    public final Map<String, Long> metrics = new HashMap<>();
    public boolean started;
    public boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void start() {
        started = true;
    }

    /**
     * Counts even unstarted or stopped; Firebase ignores those.
     */
    public void incrementMetric(String metric, long by) {
        metrics.put(metric, metrics.getOrDefault(metric, 0L) + by);
    }

    public void stop() {
        stopped = true;
    }
}
