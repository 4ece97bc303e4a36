package com.norrovex.game.plugin.system.wallpaper;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.DeviceUtils;

import java.io.File;

/**
 * <pre>
 *     desc   : 设置壁纸相关接口的基类
 * </pre>
 */
public abstract class BaseWallpaperOperator implements WallpaperOperator {
    /**
     * Returns null when the path does not name an existing regular file, so callers must check
     * before passing the Uri on.
     */
    @Override
    public Uri convertPathToUri(String file) {
        Uri uri = null;
        File f = new File(file);
        if (f.exists() && f.isFile()) {
            // The authority is the application id plus ".fileprovider" and must match the provider
            // declared in the manifest, or getUriForFile throws.
            String authority = DeviceUtils.getApplicationId(GameCore.GLOBAL.obtainApplication()) + ".fileprovider";
            // 通过FileProvider生成Uri
            uri = FileProvider.getUriForFile(GameCore.GLOBAL.obtainApplication(), authority, f);
        }
        return uri;
    }
}
