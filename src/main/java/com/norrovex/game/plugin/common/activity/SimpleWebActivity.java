/*
 * A full-screen WebView activity that loads the URL passed in the "webUrl" intent extra and has a
 * close button that finishes it. The WebView is paused, resumed and destroyed along with the
 * activity.
 */
package com.norrovex.game.plugin.common.activity;

import android.content.Intent;
import android.os.Bundle;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrovex.game.plugin.common.R;

/**
 * 极简网页
 */

public class SimpleWebActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        // Any failure during setup, such as a view that is not found, destroys whatever WebView
        // was obtained and closes the activity instead of crashing.
        try {
            Intent intent = getIntent();
            String webUrl = intent.getStringExtra("webUrl");
            mWebView = findViewById(R.id.simple_web_view);
            findViewById(R.id.iv_close).setOnClickListener(view -> finish());
    
            WebSettings settings = mWebView.getSettings();
            // A wide viewport combined with overview mode scales pages to fit the screen width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(true);
            // Pages are loaded from the network and never from the cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDomStorageEnabled(true);

            mWebView.loadUrl(webUrl);
        } catch (Exception e) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is no page to
        // return to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so no later
        // call reaches a destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
