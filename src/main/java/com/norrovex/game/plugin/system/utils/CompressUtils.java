/*
 * Compresses local JPEG and PNG images off the main thread and hands back the output paths.
 * compressPictures sorts the given paths by extension, skipping empty strings, http URLs and paths
 * that are not existing files. It then merges two streams: one runs the JPEG list through Luban,
 * and the other runs each PNG through LibPngQuant into the image cache. Both streams work on the
 * io scheduler and deliver on the Android main thread.
 */
package com.norrovex.game.plugin.system.utils;

import android.text.TextUtils;

import com.tortaza.pngquant.LibPngQuant;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.utils.FileUtils;
import com.norrovex.game.core.utils.SDCardUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public final class CompressUtils {


    /**
     * 压缩给定的图片资源，支持jpg与png
     *
     * @param sources
     * @return
     */
    public static Flowable<ArrayList<String>> compressPictures(ArrayList<String> sources) {
        List<File> jpgFiles = new ArrayList<>();
        List<File> pngFiles = new ArrayList<>();
        for (String source : sources) {

            if (TextUtils.isEmpty(source)) {
                continue;
            }
            // Only paths starting with http are excluded here; other non-file strings are removed
            // by the existence check below.
            if (source.startsWith("http")) {
                continue;
            }
            File file = new File(source);
            if (file.exists() && file.isFile()) {
                // Extension matching is case-sensitive, so a file ending in .PNG or .JPG lands in
                // neither list.
                if (source.endsWith(".png")) {
                    pngFiles.add(file);
                } else if (source.endsWith(".jpg") || source.endsWith(".jpeg")) {
                    jpgFiles.add(file);
                }
            }
        }
        if (jpgFiles.isEmpty() && pngFiles.isEmpty()) {
            return Flowable.error(new ErrorThrowable(-1, "图片资源为空"));
        }
        // The merge emits two lists, one per format, in whichever order they finish, and an empty
        // format still emits an empty list; for example ["a.jpg", "b.png"] yields one list with
        // a's compressed path and another with the cached b.png path.
        return Flowable.merge(compressJPG(jpgFiles), compressPNG(pngFiles));
    }

    private static Flowable<ArrayList<String>> compressJPG(List<File> jpgFiles) {

        return Flowable.just(jpgFiles)
                .map(files ->
                        Luban.with(GameCore.GLOBAL.obtainApplication()).load(files).get()
                )
                .map(files -> {

                    ArrayList<String> urls = new ArrayList<>();
                    if (files.isEmpty()) {
                        return urls;
                    }
                    for (File file : files) {
                        urls.add(file.getAbsolutePath());
                    }
                    return urls;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Flowable<ArrayList<String>> compressPNG(List<File> pngFiles) {

        return Flowable.just(pngFiles).map(files -> {
                    ArrayList<String> urls = new ArrayList<>();
                    if (files.isEmpty()) {
                        return urls;
                    }
                    for (File file : files) {
                        // The output keeps the source file name inside the image cache directory.
                        File outputFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, file.getName());

                        new LibPngQuant().pngQuantFile(file, outputFile);
                        urls.add(outputFile.getAbsolutePath());
                    }
                    return urls;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
