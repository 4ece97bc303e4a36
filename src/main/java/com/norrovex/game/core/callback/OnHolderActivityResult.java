/*
 * Callback for a holder activity: told when it starts, then given its result codes and Intent.
 */
package com.norrovex.game.core.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * OnActivityResult 回调
 */
public interface OnHolderActivityResult {

    void onActivityStarted(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
