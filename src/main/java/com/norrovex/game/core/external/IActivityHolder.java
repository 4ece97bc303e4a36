/*
 * Contract for starting and closing the transparent holder activities, with activity results and
 * permission outcomes reported through the callbacks passed in.
 */
package com.norrovex.game.core.external;

import android.app.Activity;

import com.norrovex.game.core.callback.OnHolderActivityResult;
import com.norrovex.game.core.callback.OnHolderPermissionResult;

/**
 * 透明 HolderActivity / OnePixelActivity 管理接口
 */
public interface IActivityHolder {

    void launch(Activity target, OnHolderActivityResult resultCallback);

    void launchPermission(Activity activity, OnHolderPermissionResult result);

    void shutdownPermission(Activity activity);

    void shutdown();
}
