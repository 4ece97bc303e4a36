/*
 * Robolectric test of the debug link. It registers a local binder for the AI service intent, runs
 * the link setup again and checks the two messages sent once connected: the app info with type -1,
 * then the SDK configs with type -2. The test relies on the debug flag from app_configs.json and
 * on settle to flush the delayed binding messages.
 */
package com.norrovex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.norrovex.game.ai.ICoreAI;
import com.norrovex.game.core.ai.CoreAI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class CoreAITest {

    @Test
    public void debugLinkSendsAppInfoThenSdkConfigsOnceConnected() throws Exception {
        // the start's own binding (no toolbox app here) has its delayed message still pending
        GameHostRun.settle();
        List<String> messages = new ArrayList<>();
        // The local stub records each message as "type message", so both order and type can be
        // checked.
        ICoreAI.Stub toolbox = new ICoreAI.Stub() {
            @Override
            public void sendAIMessage(int type, String message) {
                messages.add(type + " " + message);
            }
        };
        // The intent must equal the one initAI binds with for this stub to be handed back.
        Intent intent = new Intent("com.norrovex.game.ai.service").setPackage("com.norrovex.game.toolbox");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.norrovex.game.toolbox", "ToolboxService"), toolbox);
        // logcat_enable is true in app_configs.json, so the start bound the toolbox; bind again now
        // that the other app's binder is there
        assertTrue(GameCore.GLOBAL.isDebug());
        CoreAI.getInstance().initAI();
        GameHostRun.settle();
        // Exactly two messages; a repeated send would fail this count.
        assertEquals(2, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("-1 {") && messages.get(0).contains("\"applicationId\":\"com.norrovex.clipartpuzzle\""));
        assertTrue(messages.get(0).contains("\"versionCode\":25"));
        assertTrue(messages.get(1).startsWith("-2 {") && messages.get(1).contains("\"plugin_common\""));
    }
}
