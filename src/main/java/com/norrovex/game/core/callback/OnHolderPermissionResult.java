/*
 * Single callback handed the AppCompatActivity when it is created.
 */
package com.norrovex.game.core.callback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 权限申请 回调
 */
public interface OnHolderPermissionResult {

    void onCreate(AppCompatActivity activity);

}
