/*
 * Listens for connectivity-change broadcasts and forwards each one to the game through the engine
 * bridge. register adds a new receiver instance to the given context. onReceive builds a
 * NetworkChangeModel holding the broadcast action and "1" when an active, available network
 * exists, or "0" otherwise.
 */
package com.norrovex.game.plugin.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.constant.GameMethodApi;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.system.model.NetworkChangeModel;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * 注册网络监听广播
     *
     * @param context
     */
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call registers a separate instance, so calling register twice delivers every change
        // twice.
        context.registerReceiver(new NetworkStateReceiver(), intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while GameCore holds no activity are dropped, not queued.
        if (GameCore.GLOBAL.obtainActivity() == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A missing active network counts as unavailable and gives "0".
        boolean isAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        NetworkChangeModel networkChangeModel = new NetworkChangeModel(intent.getAction(), isAvailable ? "1" : "0");
        GameEngine.BRIDGE.nativeCallGame(null, GameMethodApi.NET_STATE_RECEIVER.value, BridgeCallResult.buildSuc(networkChangeModel), true);
    }
}
