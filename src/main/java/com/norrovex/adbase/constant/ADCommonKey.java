/*
 * Holds one shared string constant, the key for the ad loop's cost time.
 */
package com.norrovex.adbase.constant;

public interface ADCommonKey {
    String AD_LOOP_COST_TIME = "cost_time";
}
