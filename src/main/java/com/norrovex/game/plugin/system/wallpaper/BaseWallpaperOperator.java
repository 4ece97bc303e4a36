/*
 * Shared base for wallpaper operators. It turns a file path into a content URI through the app's
 * FileProvider. It also gives subclasses a helper that hands that URI to a named gallery app's
 * set-as-wallpaper screen.
 */
package com.norrovex.game.plugin.system.wallpaper;

import android.app.Activity;
import android.content.Intent;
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
    @Override
    public Uri convertPathToUri(String file) {
        Uri uri = null;
        File f = new File(file);
        // A missing path or a directory gives null, so callers must check the result before using
        // it.
        if (f.exists() && f.isFile()) {
            // The authority must match a FileProvider declared as applicationId plus
            // ".fileprovider", or getUriForFile throws.
            String authority = DeviceUtils.getApplicationId(GameCore.GLOBAL.obtainApplication()) + ".fileprovider";
            // 通过FileProvider生成Uri
            uri = FileProvider.getUriForFile(GameCore.GLOBAL.obtainApplication(), authority, f);
        }
        return uri;
    }

    /**
     * 打开厂商图库的“设为壁纸”页面，成功启动返回 true
     */
    protected boolean startSetAsWallpaper(Activity activity, Uri uri, String galleryPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setPackage(galleryPackage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
