package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * <pre>
 *     desc   : 所有厂商的接口统一
 * </pre>
 */
public interface WallpaperOperator {

	/**
	 * 路径转uri
	 */
	Uri convertPathToUri(String file);

	/**
	 * 设置壁纸
	 */
	boolean setWallpaper(Activity activity, Uri uri);

}
