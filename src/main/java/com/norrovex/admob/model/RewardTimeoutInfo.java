/*
 * Plain holder grouping a vendor, a position id and a video callback.
 */
package com.norrovex.admob.model;

import com.norrovex.adbase.callback.ADVideoCallback;

public class RewardTimeoutInfo {
    public String vendor;
    public String posId;
    public ADVideoCallback callback;
}
