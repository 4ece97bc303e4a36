/*
 * Single-method callback that receives an Activity through onCreate.
 */
package com.norrovex.admob.callback;

import android.app.Activity;

public interface OnCreateCallback {
    void onCreate(Activity activity);
}
