/*
 * Implements common bridge calls from the game: opening a URL in SimpleWebActivity, downloading
 * pictures, downloading one file with progress, and copying an asset file. Each method parses its
 * JSON parameters with Gson or ParamsParser. Bad input is answered with a failure result on the
 * named callback, and other outcomes go back through GameEngine.BRIDGE.nativeCallGame. Downloads
 * and the copy run off the calling thread, so their results reach the game asynchronously.
 */
package com.norrovex.game.plugin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ParamsParser;
import com.norrovex.game.plugin.common.activity.SimpleWebActivity;
import com.norrovex.game.plugin.common.model.CopyParams;
import com.norrovex.game.plugin.common.model.DownloadParams;
import com.norrovex.game.plugin.common.model.PictureUrlInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {
    public static void launchSimpleWeb(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // A null map ends the call here without a callback from this method; ParamsParser is
        // handed the callback for that case.
        HashMap<String, Object> paramsMap = ParamsParser.parseToMap(params, callbackMethod, nativeCallbacks);
        if (paramsMap == null) {
            return;
        }
        String url = (String) paramsMap.get("url");
        if (TextUtils.isEmpty(url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }
        // The activity from GameCore.GLOBAL serves as both the Intent's context and its starter,
        // and it is dereferenced without a check; the URL travels under the webUrl extra key.
        Activity activity = GameCore.GLOBAL.obtainActivity();
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("webUrl", url);
        activity.startActivity(intent);
    }

    /**
     * 解析图片下载 Url，并下载图片
     * <p>
     * 格式参考：
     * [
     * "url":"https://xxx.xxx.jpg",
     * "fileName":"pic1.jpg"
     * ]
     *
     * @param params         参数 Json
     * @param callbackMethod callback 方法
     */
    public static void downloadPictures(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PictureUrlInfo>>() {
        }.getType();
        // Gson builds each PictureUrlInfo through its instance initializer, so an entry without a
        // fileName key keeps the generated default name.
        ArrayList<PictureUrlInfo> objectList = gson.fromJson(params, type);

        // A null or empty params string gives null, and an empty array is rejected too, so the
        // downloader always gets at least one entry.
        if (objectList == null || objectList.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildParseDataFail());
            return;
        }
        // The success result is a list with one string per entry, holding an empty string for each
        // picture that failed; only an error from the Flowable itself reaches the failure branch.
        DownloadUtils.downloadPictures(GameCore.GLOBAL.obtainApplication(), objectList)
                .subscribe(result -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        BridgeCallResult.buildSuc(result)), e -> {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(e));
                });
    }

    /***
     * 下载文件
     * {
     * "url":"https://xxx.xxx.jpg",
     * "downloadDirectory":"XXX/download/xxx.jpg"
     * }
     *
     * @param params : json
     * @param callbackMethod : func
     */

    public static void downloadFile(String params, ArrayList<String> callbackMethod, NativeCallbacks nativeCallbacks) {
        Gson gson = new Gson();
        DownloadParams downloadParams = gson.fromJson(params, DownloadParams.class);
        // Only the target path is checked here, and a missing url is left to FileDownloader; parse
        // failures go to the first callback name.
        if (downloadParams == null || TextUtils.isEmpty(downloadParams.downloadDirectory)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }
        // Callback name 0 receives completion and errors, and name 1 receives progress updates.
        FileDownloader.getImpl().create(downloadParams.url)
                .setPath(downloadParams.downloadDirectory)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Map<String, Object> result = new HashMap();
                        result.put("filePath", task.getPath());
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(0), BridgeCallResult.buildSuc(result));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        String errorResult = null;

                        // An error with an empty message but a cause reports the cause's message
                        // instead, so the game gets readable text rather than an empty string.
                        if (e.getCause() != null && TextUtils.isEmpty(e.getMessage())) {
                            errorResult = e.getCause().getMessage();
                        } else {
                            errorResult = e.getMessage();
                        }
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(0), BridgeCallResult.buildFail(errorResult));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Gives a percentage: 512 of 2048 bytes yields 25.0. With totalBytes 0 the
                        // float division gives NaN or infinity rather than throwing.
                        float result = soFarBytes * 1.0f / totalBytes * 100;
                        // If sending the float throws, the value is sent again truncated to an int
                        // (25.7 becomes 25), and 0 is sent as a last resort.
                        try {
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(1), BridgeCallResult.buildSuc(result));
                        } catch (Exception e) {
                            try {
                                int temResult = (int) result;
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(1), BridgeCallResult.buildSuc(temResult));
                            } catch (Exception ie) {
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(1), BridgeCallResult.buildSuc(0));
                            }
                        }
                    }
                }).start();
    }


    public static void copyFileFromAssets(String param, String funcName, NativeCallbacks nativeCallbacks) {
        try {
            // Parsing, reading and writing run on GameCore.EXECUTOR, so this method returns before
            // the copy ends and the callback comes later from that thread.
            GameCore.EXECUTOR.execute(() -> {
                try {
                    Gson gson = new Gson();
                    CopyParams copyParams = gson.fromJson(param, CopyParams.class);
                    if (copyParams == null || TextUtils.isEmpty(copyParams.assetsPath) || TextUtils.isEmpty(copyParams.targetFilePath)) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, funcName, BridgeCallResult.buildParseDataFail());
                        return;
                    }
                    // Assets are opened through the current activity from GlobalManager; any
                    // exception here, including a missing asset, is caught below and reported as a
                    // failure.
                    Activity activity = GlobalManager.getInstance().obtainActivity();
                    // both streams are closed whether the copy ends or fails
                    try (InputStream inputStream = activity.getAssets().open(copyParams.assetsPath);
                         FileOutputStream fileOutputStream = new FileOutputStream(copyParams.targetFilePath)) {
                        int len = -1;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at end of stream, and each pass writes only the len
                        // bytes just read, so a final read of 300 bytes writes 300, not 1024.
                        while ((len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                    }
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, funcName, BridgeCallResult.buildSuc());
                } catch (Exception e) {
                    e.printStackTrace();
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, funcName, BridgeCallResult.buildFail(e.getMessage()));
                }
            });
        } catch (Exception e) {
            // This outer catch sees only failures to submit the task, such as a rejected
            // submission; errors inside the task are reported by the inner catch.
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, funcName, BridgeCallResult.buildFail(e.getMessage()));
        }
    }

}
