/*
 * Downloads pictures through Glide's file cache on the io scheduler and copies each into the image
 * cache directory under its own file name. Each entry yields one string: its saved absolute path,
 * or an empty string on any failure. The strings are gathered into one list and delivered on the
 * Android main thread.
 */
package com.norrovex.game.plugin.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.norrovex.game.core.utils.FileUtils;
import com.norrovex.game.core.utils.SDCardUtils;
import com.norrovex.game.plugin.common.model.PictureUrlInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.List;

public class DownloadUtils {

    /**
     * 在 io 线程下载网络图片，并保存到图片缓存目录；失败项返回空字符串
     */
    public static Flowable<List<String>> downloadPictures(final Context context, List<PictureUrlInfo> urlList) {
        return Flowable
                .fromIterable(urlList)
                .flatMap((Function<PictureUrlInfo, Publisher<String>>) urlInfo -> {
                    try {
                        // submit().get() blocks until Glide has the file, which is why the chain
                        // is subscribed on Schedulers.io().
                        File cacheFile = Glide.with(context)
                                .asFile()
                                .load(urlInfo.url)
                                .submit()
                                .get();
                        // The name check keeps the saved file inside the cache directory: a name
                        // with a path separator, or equal to . or .., gives an empty result.
                        if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()
                                && isPlainFileName(urlInfo.fileName)) {
                            File savedFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, urlInfo.fileName);
                            return Flowable.just(FileUtils.copyFile(cacheFile, savedFile) ? savedFile.getAbsolutePath() : "");
                        } else {
                            return Flowable.just("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Flowable.just("");
                    }
                })
                .toList()
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static boolean isPlainFileName(String name) {
        // A name is plain when File.getName() returns it unchanged, e.g. "a.jpg" passes while
        // "../a.jpg" reduces to "a.jpg" and fails.
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }
}
