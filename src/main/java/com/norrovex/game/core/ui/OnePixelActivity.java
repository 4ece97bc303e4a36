/*
 * Activity shrunk to a one-by-one pixel window in the top-start corner, then registered with
 * HolderActivityManager.
 */
package com.norrovex.game.core.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norrovex.game.core.manager.HolderActivityManager;

/**
 * 一像素透明 Activity，用于申请权限
 */
public class OnePixelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 1;
        params.height = 1;
        // The attributes are edited on the live window after super.onCreate, and setAttributes
        // applies the new size.
        window.setAttributes(params);
        HolderActivityManager.getInstance().onCreate(this);
    }
}
