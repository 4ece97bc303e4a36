/*
 * Transparent activity that hands its lifecycle and activity results to the HolderActivityManager
 * singleton, and gives it an empty FrameLayout as the content container.
 */
package com.norrovex.game.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrovex.game.core.manager.HolderActivityManager;

/**
 * 透明的中转 Activity，用于接收第三方 SDK 的 onActivityResult
 */
public class HolderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the window exists before content is set and before the
        // manager receives the layout.
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        HolderActivityManager.getInstance().onCreate(layout, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HolderActivityManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HolderActivityManager.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes this activity along with the request code, result code and data unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        HolderActivityManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
