/*
 * Passes the activity and image uri to the inherited startSetAsWallpaper with the gallery package
 * fixed, and returns that call's result.
 */
package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * 小米手机：通过系统图库设置壁纸
 */
public class XiaoMiWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return startSetAsWallpaper(activity, uri, "com.miui.gallery");
    }
}
