/*
 * Text field that catches the back key before the soft keyboard's input method can use it, and
 * hands the press to an optional listener instead; other keys follow the normal path. Every
 * constructor chains into the three-argument one, which fixes gravity to vertical centering.
 */
package com.norrovex.game.plugin.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressEditText extends AppCompatEditText {

    /**
     * Null until setOnBackListener is called; the back key is swallowed either way.
     */
    private onBackListener mOnBackListener;

    public BackPressEditText(Context context) {
        this(context, null);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Runs before the input method sees the key. It consumes both the down and up events, and
        // the listener fires once, on the down event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnBackListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                mOnBackListener.onBackPress();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnBackListener(onBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public interface onBackListener {
        void onBackPress();
    }
}
