/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the state of an adapter: ready.
 */
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    /**
     * Only READY exists here; the SDK also has NOT_READY.
     */
    public enum State {READY}

    public State getInitializationState() {
        return State.READY;
    }

    public String getDescription() {
        return "ready";
    }

    public int getLatency() {
        return 0;
    }
}
