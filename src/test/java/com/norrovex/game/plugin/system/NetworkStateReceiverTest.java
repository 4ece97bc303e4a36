/*
 * Checks that a connectivity broadcast reaches the game as an onNetworkChangeListener push, with
 * the network state in the data field of its answer JSON.
 */
package com.norrovex.game.plugin.system;

import static com.norrovex.game.Calls.call;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.engine.AppActivity;
import host.engine.GameHostRun;

/** On its own: the receiver is registered on the application of the process's first start. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void networkChangesArePushedToTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Entering the game is what loads the system plugin, and with it this receiver.
        call("enterGame", "{}", "onEnter");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the state pushed in data is "0".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Settling before reading received() makes sure the receiver's push has been recorded.
        GameHostRun.settle();
        List<String> pushed = com.norrovex.game.Calls.received();
        // The whole pushed list is the failure message, so a mismatch shows what did arrive.
        assertTrue(pushed.toString(), pushed.contains("onNetworkChangeListener {\"code\":\"1\",\"msg\":\"success\",\"data\":"
                + "{\"action\":\"android.net.conn.CONNECTIVITY_CHANGE\",\"data\":\"0\"},\"urlEncoder\":false}"));
    }
}
