/*
 * Base dialog that pins itself to the bottom of the screen at full width and content height, with
 * a transparent window background so that the subclass's view supplies everything visible. The
 * subclass provides that view through getContentView, which is called only once the dialog is
 * created.
 */
package com.norrovex.game.plugin.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部全宽对话框，内容视图在对话框创建时由子类提供
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Context mContext;

    public BaseBottomDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        Window window = getWindow();
        // The window is styled after the content is set, so the layout applies to the subclass's
        // view.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
