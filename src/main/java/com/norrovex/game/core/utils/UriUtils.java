/*
 * Builds a Uri for a local file path: a FileProvider content Uri from Android N on, and a file Uri
 * before.
 */
package com.norrovex.game.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {

    /**
     * 本地文件的 Uri：Android N 起为 ShareProvider（applicationId.fileprovider）的 content Uri
     */
    public static Uri getFileUri(Context context, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest, and the file must lie
            // within its configured paths, or getUriForFile throws.
            return FileProvider.getUriForFile(context, DeviceUtils.getApplicationId(context) + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
