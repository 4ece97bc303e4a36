/*
 * Sets a wallpaper by handing the image Uri to startSetAsWallpaper with this vendor's gallery
 * package, and returns its result.
 */
package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * 华为手机：通过系统图库设置壁纸
 */
public class HuaWeiWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return startSetAsWallpaper(activity, uri, "com.huawei.photos");
    }
}
