/*
 * Chooses directories for app files: the public pictures directory for media, and a cache
 * directory for other files. Each uses external storage when it is mounted or not removable, and
 * otherwise the app's internal cache. getCacheFile goes through getCacheDirs and
 * getExternalCacheDir, adds an optional DirEnum subfolder, and puts a .nomedia file there before
 * returning the folder or a file in it. Directories are created as needed, but the named file
 * itself is not created.
 */
package com.norrovex.game.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norrovex.game.core.GameCore;

import java.io.File;
import java.io.IOException;

public class SDCardUtils {

    /**
     * True when external storage is mounted, or when the primary external storage is built in
     * rather than removable, even if it is not mounted.
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }


    /**
     * Returns the pictures directory, or a file of that name inside it when fileName is non-empty.
     * Any exception in the first attempt falls back to the app cache directory, and null comes
     * back only if that also throws.
     */
    protected static File getPictureDir(String fileName) {
        try {
            File dir;
            if (hasSDCard()) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                dir = GameCore.GLOBAL.obtainApplication().getCacheDir();
            }
            if (!dir.isDirectory() || !dir.exists()) {
                dir.mkdir();
            }
            return TextUtils.isEmpty(fileName) ? dir : new File(dir.getAbsolutePath(), fileName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            File dir = GameCore.GLOBAL.obtainApplication().getCacheDir();
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            return TextUtils.isEmpty(fileName) ? dir : new File(dir.getAbsolutePath(), fileName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    public static File getCacheFile(FileUtils.DirEnum dirPath, String fileName) {

        Context context = GameCore.GLOBAL.obtainApplication().getApplicationContext();
        File cacheDirs = getCacheDirs(context);
        if (dirPath != null) {
            cacheDirs = new File(cacheDirs, dirPath.getValue());
        }
        if (!cacheDirs.exists() || !cacheDirs.isDirectory()) {
            cacheDirs.mkdirs();
        }
        // The .nomedia file makes the media scanner skip this folder, so cached images and
        // downloads do not appear in gallery apps.
        checkAndCreateFile(cacheDirs.getAbsolutePath());
        return TextUtils.isEmpty(fileName) ? cacheDirs : new File(cacheDirs, fileName);
    }

    /**
     * Creates path/.nomedia when it is missing, making parent folders first; an IOException is
     * printed and the same File is still returned.
     */
    private static File checkAndCreateFile(String path) {
        String noMediaFilePath = path + File.separator + ".nomedia";
        File noMediaFile = new File(noMediaFilePath);
        if (!noMediaFile.exists()) {
            try {
                if (!noMediaFile.getParentFile().exists()) {
                    noMediaFile.getParentFile().mkdirs();
                }
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return noMediaFile;
    }


    /**
     * Prefers the external app cache when hasSDCard is true and the internal cache otherwise. An
     * exception on that path falls back to the internal cache, and null is returned only if that
     * also throws.
     */
    private static File getCacheDirs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is required.");
        }
        File f = null;

        try {
            if (SDCardUtils.hasSDCard()) {
                f = getExternalCacheDir(context);
            } else {
                f = context.getCacheDir();
            }

            if (!f.exists() || !f.isDirectory()) {
                f.mkdirs();
            }
            return f;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            File dir = context.getCacheDir();
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            return dir;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * When the system gives no external cache directory, the usual Android/data/<package>/cache
     * path under external storage is built by hand; it is not created here, since getCacheDirs
     * does that.
     */
    private static File getExternalCacheDir(Context context) {
        final File dataDir = context.getExternalCacheDir();
        if (dataDir != null) {
            return dataDir;
        }
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }


}
