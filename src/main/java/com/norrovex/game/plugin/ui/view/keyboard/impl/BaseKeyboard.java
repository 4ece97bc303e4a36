/*
 * Provides the shared lifecycle for in-game keyboard overlays. showKeyboard inflates the subclass
 * view through onCreateView, attaches it to the current activity's content root and has showView
 * apply the builder. hideKeyboard runs hideView, detaches the view and drops the stored context,
 * builder and view. The created flag and the stored view decide whether a show inflates anew or
 * only re-applies the builder. Subclasses use the protected helpers to load the builder's text
 * into an EditText, limit what can be typed, and open or close the soft input.
 */
package com.norrovex.game.plugin.ui.view.keyboard.impl;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.plugin.ui.R;
import com.norrovex.game.plugin.ui.type.KeyboardInputType;
import com.norrovex.game.plugin.ui.utils.KeyboardUtils;
import com.norrovex.game.plugin.ui.view.keyboard.IKeyboard;
import com.norrovex.game.plugin.ui.view.keyboard.KeyboardBuilder;

public abstract class BaseKeyboard implements IKeyboard {

    /**
     * Used by subclasses to inflate their layout and here to read the accepted-character string
     * resources; hideKeyboard sets it to null.
     */
    protected Context mContext;
    private ViewGroup mParentView;
    /**
     * True from the end of a show until the next hide; it makes a hide without a prior show return
     * early, so a second hide does nothing.
     */
    private boolean isViewCreated;
    /**
     * Holds the builder from the latest show, which is also the one handed to hideView.
     */
    private KeyboardBuilder mKeyboardBuilder;

    public BaseKeyboard(Context context, KeyboardBuilder builder) {
        mContext = context;
        mKeyboardBuilder = builder;
        isViewCreated = false;
    }

    @Override
    public boolean isShown() {
        // After hideKeyboard the view reference is null, so this reports false even before any new
        // show.
        return mParentView != null && mParentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示键盘占位
     */
    @Override
    public void showKeyboard(KeyboardBuilder builder) {

        // Stored before the created check so a repeated show re-applies the new builder's options.
        mKeyboardBuilder = builder;

        // The activity is fetched from GameCore on each call rather than kept, and the overlay is
        // added to its content root above the existing layout.
        Activity activity = GameCore.GLOBAL.obtainActivity();
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // A view that already exists is shown again rather than inflated again; this only happens
        // when show is called twice without a hide between, because hide always clears the created
        // flag, so the view is still in the root.
        if (isViewCreated) {
            showView(mParentView, mKeyboardBuilder);
            return;
        }
        // The view is added before showView so the soft-input request targets an attached field;
        // the flag is set last, so if inflation throws, the next show tries again.
        mParentView = onCreateView(rootView);
        rootView.addView(mParentView);
        showView(mParentView, mKeyboardBuilder);
        isViewCreated = true;
    }

    @Override
    public void hideKeyboard() {
        if (!isViewCreated) {
            return;
        }
        if (mParentView != null) {
            // hideView runs before removal so the subclass can close the soft input while its
            // field is still attached.
            hideView(mParentView, mKeyboardBuilder);
            Activity activity = GameCore.GLOBAL.obtainActivity();
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            rootView.removeView(mParentView);
        }
        isViewCreated = false;
        mContext = null;
        mKeyboardBuilder = null;
        mParentView = null;
    }

    /* ***************************************************************************************************
     *                                   create view start
     * ***************************************************************************************************
     */
    protected abstract ViewGroup onCreateView(ViewGroup rootView);

    /**
     * Called on every show, including a repeated one, with the current builder.
     */
    protected abstract void showView(ViewGroup wrapView, KeyboardBuilder builder);

    /**
     * Called while the view is still in the root, just before it is removed.
     */
    protected abstract void hideView(ViewGroup wrapView, KeyboardBuilder builder);

    /* ***************************************************************************************************
     *                                   create view end
     * ***************************************************************************************************
     */


    /* ***************************************************************************************************
     *                                   fill parameter start
     * ***************************************************************************************************
     */
    protected void fillEditContent(EditText editContent, KeyboardBuilder builder) {
        // Empty content or hint leaves the field's existing text or hint as it is, and non-empty
        // content puts the cursor at its end, e.g. "abc" gives selection 3. setSelection can throw
        // when the stored text is shorter than content, e.g. when a length filter already on the
        // field cut it; the catch keeps whatever text was set.
        String content = builder.content;
        if (!TextUtils.isEmpty(content)) {
            try {
                editContent.setText(content);
                editContent.setSelection(content.length());
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(builder.hint)) {
            editContent.setHint(builder.hint);
        }
    }

    protected void setInputFilters(EditText editContent, KeyboardBuilder builder) {
        // Replaces every earlier filter on the field; a limitWorld of 20 drops the 21st character
        // typed.
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.limitWorld)});
        // TEXT and EMAIL only set the input type; NUMBER and LETTER accept the characters of a
        // string resource; CUSTOM changes the listener only when customInput is non-empty,
        // otherwise the earlier one stays.
        switch (builder.inputType) {
            case TEXT:
                editContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case EMAIL:
                editContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                break;
            case NUMBER:
                editContent.setKeyListener(DigitsKeyListener.getInstance(mContext.getString(R.string.input_digits_number)));
                break;
            case LETTER:
                editContent.setKeyListener(DigitsKeyListener.getInstance(mContext.getString(R.string.input_digits_letter)));
                break;
            case NUMBER_AND_LETTER:
            case PASSWORD: {
                // Overriding getInputType keeps the text class so the IME shows a full keyboard
                // while input is still limited to the accepted characters; a password field is
                // flagged as one, so the IME neither suggests nor learns it.
                editContent.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return builder.inputType == KeyboardInputType.PASSWORD ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        // Read through mContext each time the listener asks for its accepted
                        // characters.
                        return mContext.getString(R.string.input_digits_number_and_letter).toCharArray();
                    }
                });
            }
            break;
            case CUSTOM:
                if (!TextUtils.isEmpty(builder.customInput)) {
                    editContent.setKeyListener(DigitsKeyListener.getInstance(builder.customInput));
                }
                break;
        }
        editContent.setSingleLine(builder.singleLine);
        // Non-password types set HideReturnsTransformationMethod so a mask left by an earlier
        // password show on the same field is removed.
        editContent.setTransformationMethod(builder.inputType == KeyboardInputType.PASSWORD ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    protected void launchKeyboard(EditText editContent) {
        KeyboardUtils.showSoftInput(GameCore.GLOBAL.obtainActivity(), editContent);
    }

    protected void shutdownKeyboard(EditText editContent) {
        KeyboardUtils.hideSoftInput(GameCore.GLOBAL.obtainActivity());
        // Focus is cleared after the soft input is hidden so the field does not keep focus once
        // the overlay is gone.
        editContent.clearFocus();
    }


    /* ***************************************************************************************************
     *                                   fill parameter end
     * ***************************************************************************************************
     */


    private void hideNavigationBar() {

        Activity activity = GameCore.GLOBAL.obtainActivity();

        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
    }

}
