/*
 * Keyboard variant whose hooks build no view and do nothing on show, hide or listener
 * registration; onCreateView returns null, and showView, hideView and setKeyboardListener have
 * empty bodies, so the variant adds no behaviour of its own beyond the base class.
 */
package com.norrovex.game.plugin.ui.view.keyboard.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.norrovex.game.plugin.ui.view.keyboard.IKeyboardListener;
import com.norrovex.game.plugin.ui.view.keyboard.KeyboardBuilder;

public class RichTextEditorKeyboard extends BaseKeyboard {
    public RichTextEditorKeyboard(Context context, KeyboardBuilder builder) {
        super(context, builder);
    }

    @Override
    protected ViewGroup onCreateView(ViewGroup rootView) {
        return null;
    }

    @Override
    protected void showView(ViewGroup wrapView, KeyboardBuilder builder) {

    }

    @Override
    protected void hideView(ViewGroup wrapView, KeyboardBuilder builder) {

    }

    @Override
    public void setKeyboardListener(IKeyboardListener listener) {

    }
}
