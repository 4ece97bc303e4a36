/*
 * Inflates a full-screen overlay with a touch mask, an edit field, a confirm button and a clear
 * button, and reports the field's text to one listener. A text-change stream caches the trimmed
 * text in mCurrentContent, which goes to onConfirm on the confirm button and to onCancel when the
 * mask is released or back is pressed in the field. showView styles the mask and button from the
 * builder, fills and restricts the field with the base helpers and opens the soft input; hideView
 * hides the overlay and closes it.
 */
package com.norrovex.game.plugin.ui.view.keyboard.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norrovex.game.plugin.ui.R;
import com.norrovex.game.plugin.ui.view.keyboard.BackPressEditText;
import com.norrovex.game.plugin.ui.view.keyboard.IKeyboardListener;
import com.norrovex.game.plugin.ui.view.keyboard.KeyboardBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommonKeyboard extends BaseKeyboard {

    private ScrollView sCommMask;
    private BackPressEditText etCommContent;
    private ViewGroup ivCommSure;
    private View ivCommClear;

    /**
     * May be null; each callback checks it and then skips the call.
     */
    private IKeyboardListener mKeyboardListener;
    /**
     * Taken untrimmed from builder.content on show, then replaced by the trimmed text on each
     * change, e.g. "  ab " becomes "ab".
     */
    private String mCurrentContent;


    public CommonKeyboard(Context context, KeyboardBuilder builder) {
        super(context, builder);
    }

    @Override
    protected ViewGroup onCreateView(ViewGroup rootView) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_common_keyboard, rootView, false);
        sCommMask = viewGroup.findViewById(R.id.sCommMask);
        etCommContent = viewGroup.findViewById(R.id.etCommContent);
        ivCommSure = viewGroup.findViewById(R.id.ivCommSure);
        ivCommClear = viewGroup.findViewById(R.id.ivCommClear);
        initListener();
        return viewGroup;
    }

    private void initListener() {

        // Returning true consumes every touch so nothing beneath the mask receives it; cancel
        // fires on ACTION_UP only, once per tap.
        sCommMask.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mKeyboardListener != null) {
                    mKeyboardListener.onCancel(mCurrentContent);
                }
            }
            return true;
        });

        ivCommSure.setOnClickListener(v -> {
            if (mKeyboardListener != null) {
                mKeyboardListener.onConfirm(mCurrentContent);
            }
        });

        etCommContent.setOnBackListener(() -> {
            if (mKeyboardListener != null) {
                mKeyboardListener.onCancel(mCurrentContent);
            }
        });

        ivCommClear.setOnClickListener(v -> etCommContent.setText(""));

        RxTextView.afterTextChangeEvents(etCommContent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewTextChangeEvents -> {
                    Editable editable = viewTextChangeEvents.editable();
                    // Without an editable the last cached text is reported again unchanged.
                    if (editable == null) {
                        if (mKeyboardListener != null) {
                            mKeyboardListener.onTextChangeCallback(mCurrentContent);
                        }
                        return;
                    }
                    mCurrentContent = editable.toString().trim();
                    ivCommClear.setVisibility(TextUtils.isEmpty(mCurrentContent) ? View.INVISIBLE : View.VISIBLE);
                    if (mKeyboardListener != null) {
                        mKeyboardListener.onTextChangeCallback(mCurrentContent);
                    }
                });
    }

    @Override
    protected void showView(ViewGroup wrapView, KeyboardBuilder builder) {

        // The clear button's visibility follows the builder content now, before fillEditContent
        // sets the text.
        mCurrentContent = builder.content;
        ivCommClear.setVisibility(TextUtils.isEmpty(mCurrentContent) ? View.INVISIBLE : View.VISIBLE);

        sCommMask.setAlpha(builder.maskAlpha);
        // Color.parseColor throws IllegalArgumentException for an unparsable string, so maskColor
        // and buttonColor must be valid, e.g. "#80000000".
        sCommMask.setBackgroundColor(Color.parseColor(builder.maskColor));

        // The confirm button's background must be a GradientDrawable for this cast and for
        // setColor.
        GradientDrawable bgShape = (GradientDrawable) ivCommSure.getBackground();
        bgShape.setColor(Color.parseColor(builder.buttonColor));

        wrapView.setVisibility(View.VISIBLE);

        fillEditContent(etCommContent, builder);
        setInputFilters(etCommContent, builder);

        launchKeyboard(etCommContent);
    }

    @Override
    protected void hideView(ViewGroup wrapView, KeyboardBuilder builder) {
        // The overlay is set to GONE before the soft input is closed and the field loses focus.
        wrapView.setVisibility(View.GONE);
        shutdownKeyboard(etCommContent);
    }

    @Override
    public void setKeyboardListener(IKeyboardListener listener) {
        mKeyboardListener = listener;
    }
}
