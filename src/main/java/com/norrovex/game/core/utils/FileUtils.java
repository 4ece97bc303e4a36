package com.norrovex.game.core.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public enum DirEnum {
        DOWNLOAD("Download"), IMAGE_CACHE("ImageCache"), APP("Application");

        private String value;

        DirEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum FileMineType {
        IMAGE_MINE_TYPE("image/*"), VIDEO_MINE_TYPE("video/*");

        private String value;

        FileMineType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Inserts a MediaStore row for the file and returns its content Uri; video types go to the
     * video collection, everything else to images. The row is placed in the pictures directory:
     * from Android 10 on by its relative path (the media store takes neither a path nor a wildcard
     * MIME type there), before that by a path under it, or the app cache when no card is present.
     */
    public static Uri savePublicFile(Context context, String fileName, FileMineType mineType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType == null ? mineType.getValue() : mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            // getPictureDir can return null, in which case this line throws instead of returning null.
            contentValues.put(MediaStore.MediaColumns.DATA, SDCardUtils.getPictureDir(fileName).getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        switch (mineType){
            case VIDEO_MINE_TYPE:
                return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            default:
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Overwrites destFile with the bytes of sourceFile. It returns true only when every byte was
     * written and flushed; false for a missing source or an IO error.
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        if (sourceFile == null || !sourceFile.exists()) {
            return false;
        }
        // Deleting first means a shorter source never leaves stale trailing bytes in the target.
        if (destFile != null && destFile.exists()) {
            destFile.delete();
        }
        // A null destFile passes the check above and throws here.
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fos = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);
            int maxBufferSize = 2048;
            byte[] buf = new byte[maxBufferSize];
            int len;
            while ((len = fileInputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeIO(fileInputStream, fos);
        }
    }

    /**
     * The file path of a media store row, such as one from savePublicFile; null when the store
     * gives none.
     */
    public static String getPublicFilePath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Streams a local file into a content Uri, usually one from savePublicFile. It returns true
     * only when every byte was written and flushed; it returns false on a null Uri, an empty path,
     * a missing file or any exception.
     */
    public static boolean copyPublicFile(Context context, String sourceFilePath, Uri output) {
        if (output == null || TextUtils.isEmpty(sourceFilePath)) {
            return false;
        }
        File sourceFile = new File(sourceFilePath);
        if (!sourceFile.exists()) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // The resolver may return null for a Uri it cannot open, so that case is checked
            // explicitly.
            outputStream = resolver.openOutputStream(output);
            if(outputStream==null){
                return false;
            }
            inputStream = new FileInputStream(sourceFile);
            int maxBufferSize = 2048;
            byte[] buf = new byte[maxBufferSize];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            CloseUtils.closeIO(inputStream,outputStream);
        }
        return false;
    }
}
