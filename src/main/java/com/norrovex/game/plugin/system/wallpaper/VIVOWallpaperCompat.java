/*
 * Sets a wallpaper through startSetAsWallpaper, naming this vendor's gallery package as the
 * target, and returns its result.
 */
package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * VIVO手机：通过系统图库设置壁纸
 */
public class VIVOWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return startSetAsWallpaper(activity, uri, "com.vivo.gallery");
    }
}
