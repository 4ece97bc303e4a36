/*
 * Robolectric tests of the bridge between the game and the native side. They cover how a task JSON
 * is dispatched to worker methods, what reaches the engine side as escaped text, and how bad input
 * is logged instead of thrown. Each test starts the main activity first, and call joins the
 * received lines with newlines so one string can be searched. EchoWorker registers its annotated
 * methods through initEngine, and a second registration of the same names is refused.
 */
package com.norrovex.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrovex.game.Calls;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.AppConfigs;
import com.norrovex.game.engine.callback.NativeCallback;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.platform.CocosEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {

    /** A worker as a plugin declares one: public bridge methods in both callback forms. */
    public static class EchoWorker extends EngineWorker {
        @BridgeMethod
        public void echo(String params, String method, NativeCallbacks callbacks) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildSuc(params));
        }

        @BridgeMethod
        public void echoTwice(String params, ArrayList<String> methods, NativeCallbacks callbacks) {
            for (String method : methods) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildSuc(params));
            }
        }
    }

    @Before
    public void startMainActivity() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    static String call(String task) throws InterruptedException {
        // The newline join lets a test look for a later callback as "\nc2 ".
        return String.join("\n", GameHostRun.call(task));
    }

    @Test
    public void unknownMethodAnswersMinus888OnTheFirstCallback() throws Exception {
        String received = call("{\"callNativeMethod\":\"noSuch\",\"callParams\":\"\",\"nativeCallbackMethod\":[\"cbA\",\"cbB\"]}");
        // escaped for Cocos: the quotes of the JSON arrive as \"
        assertTrue(received, received.startsWith("cbA {\\\"code\\\":\\\"-888\\\""));
        // Only the first callback hears the -888, and cbB gets nothing.
        assertFalse(received.contains("cbB"));
    }

    @Test
    public void blankOrUnparsableTasksAreLoggedAndNothingBreaks() throws Exception {
        // An empty task yields no answer, only the log line.
        assertEquals("", call(""));
        assertTrue(Calls.logged("交互解析失败"));
        // Malformed JSON also sends nothing, and the error is logged.
        assertEquals("", call("not a task {"));
        assertTrue(Calls.logged("游戏调用 gameCallNative 出错"));
        // from the game's own thread the task is parsed later, on the UI thread
        Thread game = new Thread(() -> EngineBridge.gameCallNative("still not a task {"));
        game.start();
        game.join();
        GameHostRun.settle();
        // Two such logs in all: one from the direct bad call and one from the game thread's task,
        // which ran only after settle.
        assertEquals(2, Calls.logCount("游戏调用 gameCallNative 出错"));
        // A task without callParams still dispatches and answers the named callback.
        assertTrue(call("{\"callNativeMethod\":\"noSuch\",\"nativeCallbackMethod\":[\"cb\"]}").startsWith("cb "));
    }

    @Test
    public void workerMethodsAreCalledInTheFormOfTheCallbackCountAndUrlDecoded() throws Exception {
        new EchoWorker().initEngine(RuntimeEnvironment.getApplication());
        // URLEncoder turns "a b+c" into a+b%2Bc; with urlEncoder true the worker receives it
        // decoded back to "a b+c".
        String params = URLEncoder.encode("a b+c", "UTF-8");
        String one = call("{\"callNativeMethod\":\"echo\",\"callParams\":\"" + params + "\",\"nativeCallbackMethod\":[\"cb\"],\"urlEncoder\":true}");
        assertTrue(one, one.startsWith("cb {\\\"code\\\":\\\"1\\\",\\\"msg\\\":\\\"success\\\",\\\"data\\\":\\\"a b+c\\\""));
        String two = call("{\"callNativeMethod\":\"echoTwice\",\"callParams\":\"x\",\"nativeCallbackMethod\":[\"c1\",\"c2\"]}");
        assertTrue(two, two.startsWith("c1 ") && two.contains("\nc2 "));
        try {
            // Registering the same worker class again throws, naming whichever of echo or
            // echoTwice clashed.
            new EchoWorker().initEngine(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().matches(".*该方法【echo(Twice)?】已经在其它插件【.*EchoWorker】.*"));
        }
    }

    @Test
    public void aHostWithoutTheEngineMethodIsLoggedOnEachResult() throws Exception {
        AppConfigs configs = (AppConfigs) GameCore.REPOSITORIES.obtain("app_configs");
        String engineMethod = configs.bridge.engineMethod;
        // The shared config object is edited in place, so finally must restore the method name for
        // later tests.
        configs.bridge.engineMethod = "noSuchEngineMethod";
        try {
            CocosEngine engine = new CocosEngine();
            // Each result sent with a missing engine method logs its own failure, so two sends
            // give two logs after settle.
            engine.nativeCallGame("cb", "{}", false, null);
            engine.nativeCallGame("cb", "{}", false, null);
            GameHostRun.settle();
            assertEquals(2, Calls.logCount("原生回调失败"));
        } finally {
            configs.bridge.engineMethod = engineMethod;
        }
    }

    @Test
    public void callbacksBindInOrderOnlyWhereBothSidesExist() {
        NativeCallback first = (m, d) -> { };
        NativeCallback second = (m, d) -> { };
        // Names pair with callbacks by position, so the extra name c, which has no callback, is
        // left out.
        NativeCallbacks bound = EngineBridge.bindCallbacks(new ArrayList<>(Arrays.asList("a", "b", "c")), first, second);
        assertEquals(2, bound.callbackMapping.size());
        assertEquals(first, bound.callbackMapping.get("a"));
        assertEquals(second, bound.callbackMapping.get("b"));
        // An empty or null name list gives null, not an empty mapping.
        assertNull(EngineBridge.bindCallbacks(new ArrayList<>(), first));
        assertNull(EngineBridge.bindCallbacks(null, first));
    }

    @Test
    public void resultsCarryCodeMessageAndTheCauseOfAFailure() {
        // A failure's msg is its cause's message, not the outer exception's, and the result
        // arrives already escaped.
        assertEquals("{\\\"code\\\":\\\"-1\\\",\\\"msg\\\":\\\"inner\\\",\\\"urlEncoder\\\":false}",
                BridgeCallResult.buildFail(new RuntimeException("outer", new IOException("inner"))));
    }
}
