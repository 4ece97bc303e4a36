/*
 * Default operator: it sizes the desired wallpaper to the screen, then opens the system
 * crop-and-set screen for the URI; any exception from either step returns false instead of
 * propagating.
 */
package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;

import com.norrovex.game.core.utils.UiUtils;

public class SystemWallpaperCompat extends BaseWallpaperOperator {
	@Override
	public boolean setWallpaper(Activity activity, Uri uri) {
		try {
			WallpaperManager wpm = WallpaperManager.getInstance(activity.getApplicationContext());
			wpm.suggestDesiredDimensions(UiUtils.getScreenWidth(activity), UiUtils.getScreenHeight(activity));
			Intent intent = wpm.getCropAndSetWallpaperIntent(uri);
			activity.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
