package com.norrovex.game.plugin.system.utils;

import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.FileUtils;

import java.io.File;

/**
 * 媒体扫描工具类，用于刷新保存文件到媒体相册
 */
public class MediaScannerUtils {


    /**
     * 根据路径扫描媒体文件
     *
     * @param path 文件路径
     * @param type 文件类型，如图片、视频
     */
    public static void notifyMediaRefreshing(String path, FileUtils.FileMineType type) {
        // A null type throws NullPointerException at this switch. Types other than image and video
        // are ignored.
        switch (type) {
            case IMAGE_MINE_TYPE:
                String[] imagePaths = new String[]{path};
                // The scanner pairs MIME types with paths by index, so the path's own type is
                // given. The null callback means the result of the scan is not reported.
                String[] imageMimeType = new String[]{
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path))
                };
                MediaScannerConnection.scanFile(GameCore.GLOBAL.obtainApplication(), imagePaths, imageMimeType, null);
                break;
            case VIDEO_MINE_TYPE:
                String[] videoPaths = new String[]{path};
                String[] videoMimeType = new String[]{
                        "video" + File.separator + "mp4",
                };
                MediaScannerConnection.scanFile(GameCore.GLOBAL.obtainApplication(), videoPaths, videoMimeType, null);
                break;
            default:
                break;
        }
    }
}
