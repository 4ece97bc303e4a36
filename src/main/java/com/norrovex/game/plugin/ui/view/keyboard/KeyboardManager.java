/*
 * Process-wide coordinator that opens one keyboard view at a time and relays its confirmed text to
 * the game through the engine bridge. showKeyboard turns off full-screen mode, builds a keyboard
 * for the builder's type and registers itself as that keyboard's listener. Confirm sends the text
 * and then hides the keyboard, while cancel only hides it. hideKeyboard restores full-screen mode
 * and drops the view, so the next show builds a new one.
 */
package com.norrovex.game.plugin.ui.view.keyboard;

import android.app.Application;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.WindowUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.ui.view.keyboard.impl.CommonKeyboard;
import com.norrovex.game.plugin.ui.view.keyboard.impl.FullScreenEditorKeyboard;
import com.norrovex.game.plugin.ui.view.keyboard.impl.RichTextEditorKeyboard;

import java.util.ArrayList;

public class KeyboardManager implements IKeyboardListener {

    private ArrayList<String> callbackMethods;
    private NativeCallbacks nativeCallbacks;
    private IKeyboard mKeyboard;

    private KeyboardManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * and JVM class initialization makes that creation happen once.
     */
    private static class KeyboardHolder {
        public static final KeyboardManager INSTANCE = new KeyboardManager();
    }

    public static KeyboardManager getInstance() {
        return KeyboardHolder.INSTANCE;
    }

    @Override
    public void onTextChangeCallback(String content) {
    }

    @Override
    public void onConfirm(String content) {
        // Reads callbackMethods before hideKeyboard sets it to null; the first name receives the
        // text wrapped as a success result.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethods.get(0), BridgeCallResult.buildSuc(content));
        hideKeyboard();
    }

    @Override
    public void onCancel(String content) {
        // Nothing is sent to the game on cancel.
        hideKeyboard();
    }

    private IKeyboard createKeyboard(KeyboardBuilder builder) {
        Application application = GameCore.GLOBAL.obtainApplication();
        switch (builder.keyboardType) {
            case COMMON_KEYBOARD:
                return new CommonKeyboard(application, builder);
            case RICH_TEXT_EDITOR:
                return new RichTextEditorKeyboard(application, builder);
            case FULL_SCREEN_EDITOR:
                return new FullScreenEditorKeyboard(application, builder);
            default:
                return new CommonKeyboard(application, builder);
        }
    }

    public void showKeyboard(KeyboardBuilder builder, ArrayList<String> callbackMethods, NativeCallbacks nativeCallbacks) {
        // 禁用全面屏模式
        WindowUtils.disableFullScreen(GameCore.GLOBAL.obtainActivity());

        // While a keyboard exists, it keeps the type and callbacks from when it was created; a new
        // builder is passed on only if the view is not showing.
        if (mKeyboard == null) {
            this.callbackMethods = callbackMethods;
            this.nativeCallbacks = nativeCallbacks;
            mKeyboard = createKeyboard(builder);
            mKeyboard.setKeyboardListener(this);
        }

        if (!mKeyboard.isShown()) {
            mKeyboard.showKeyboard(builder);
        }
    }

    public void hideKeyboard() {
        if (mKeyboard == null) {
            return;
        }

        // 还原全面屏模式
        WindowUtils.enableFullScreen(GameCore.GLOBAL.obtainActivity());

        callbackMethods = null;
        mKeyboard.hideKeyboard();
        mKeyboard = null;
    }
}
