/*
 * Gson model of a remote-config request: which keys to return and the minimum fetch interval.
 */
package com.norrovex.game.plugin.firebase.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirebaseRemoteConfigParams {

    @SerializedName("remoteKeys")
    public List<String> remoteKeys;

    @SerializedName("fetchIntervalSeconds")
    public long fetchIntervalSeconds = 3600;

}
