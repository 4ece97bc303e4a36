/*
 * Game-facing bridge handlers for device features: store links, clipboard, toasts, saving and
 * compressing media, device identifiers, wallpaper, unzip, notification settings and small system
 * queries. Every public handler takes the same triple of a JSON params string, a handleId and
 * callbacks, and reports back through GameEngine.BRIDGE.nativeCallGame with that handleId so the
 * game can match the reply to its request. The app, the current activity and a key-value store
 * come from the shared GLOBAL and REPOSITORIES singletons. initIdentifier writes device
 * identifiers into that store and fetchDeviceIds reads them back, so the oaid is only present once
 * the identifier callback has run. Media saving runs on an RxJava pipeline and unzipping on the
 * shared EXECUTOR, so those replies arrive asynchronously.
 */
package com.norrovex.game.plugin.system.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.bun.miitmdid.core.JLibrary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovex.game.core.device.notch.NotchTools;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.model.MemoryInfo;
import com.norrovex.game.core.utils.DeviceUtils;
import com.norrovex.game.core.utils.FileUtils;
import com.norrovex.game.core.utils.StatusBarUtils;
import com.norrovex.game.core.utils.ZipUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.system.model.UpZipParams;
import com.norrovex.game.plugin.system.wallpaper.WallpaperFactory;
import com.norrovex.game.plugin.system.wallpaper.WallpaperOperator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import static com.norrovex.game.core.GameCore.EXECUTOR;
import static com.norrovex.game.core.GameCore.GLOBAL;
import static com.norrovex.game.core.GameCore.REPOSITORIES;
import static com.norrovex.game.core.utils.UiUtils.getScreenHeight;
import static com.norrovex.game.core.utils.UiUtils.getScreenWidth;
import static com.norrovex.game.engine.utils.ParamsParser.parseToMap;

/**
 * Stateless holder of static handlers; it declares no fields, so all state lives in GLOBAL,
 * REPOSITORIES and the platform services it calls.
 */
public final class SystemUtils {

    /**
     * Starts the identifier SDK once at startup and caches its result map; it does not reply to
     * the game, because it is not a bridge handler.
     */
    public static void initIdentifier(final Application application) {
        // When GLOBAL reports the alternate app flavour, nothing is initialised and fetchDeviceIds
        // will always see no cached map, so its oaid stays null.
        if (GLOBAL.isHwApp()) {
            return;
        }

        try {
            // The library entry must be initialised before IdentifierHelper is built, since the
            // helper is created right after it inside the same try.
            JLibrary.InitEntry(application);
            // The callback may fire later; only then does "device_ids_info" hold the id map whose
            // "oaid" entry fetchDeviceIds reports.
            new IdentifierHelper(GLOBAL.obtainApplication(), (isSupport, ids, code) -> {
                // 存起来, 是个Hash
                REPOSITORIES.save("device_ids_info", ids);
            });
        } catch (Exception e) {
            // A failure is only logged, so the stored map is simply never written and later oaid
            // lookups return null.
            e.printStackTrace();
        }
    }

    public static void launchMarket(final String params,
                                    final String handleId,
                                    final NativeCallbacks callbacks) {
        try {
            //获取application信息
            Uri uri = Uri.parse("market://details?id=" + DeviceUtils.getApplicationId(GLOBAL.obtainApplication()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Opens a group-join deep link whose key comes from the "androidKey" field of params.
     */
    public static void joinQQGroup(final String params,
                                   final String handleId,
                                   final NativeCallbacks callbacks) {
        // A null map ends the call here with no further reply from this method.
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        final String androidKey = (String) dataMap.get("androidKey");
        // An empty or absent key is reported by name so the game can tell which field was missing.
        if (TextUtils.isEmpty(androidKey)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "androidKey")));
            return;
        }

        try {
            // The fixed part of the inner URL is already percent-encoded; the key is appended
            // exactly as given, so it must already be in the form the link expects.
            Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + androidKey);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Opens any URI given in the "scheme" field with a view intent, letting the system pick the
     * app.
     */
    public static void launchCommunity(final String params,
                                       final String handleId,
                                       final NativeCallbacks callbacks) {
        // Unlike the sibling handlers, parsing sits inside the try, so a ClassCastException from a
        // non-string "scheme" also becomes a failure reply.
        try {
            final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
            if (dataMap == null) {
                return;
            }

            final String scheme = (String) dataMap.get("scheme");
            if (TextUtils.isEmpty(scheme)) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "scheme")));
                return;
            }

            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Copies the "content" field as plain text to the system clipboard.
     */
    public static void copyToClipboard(final String params,
                                       final String handleId,
                                       final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        final String content = (String) dataMap.get("content");
        if (TextUtils.isEmpty(content)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "content")));
            return;
        }

        try {
            ClipboardManager clipboard = (ClipboardManager) GLOBAL.obtainApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // A null label is passed, so the clip carries only the text.
            ClipData clip = ClipData.newPlainText(null, content);//将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(clip);
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Shows "msg" as a short toast on the application context; a reply is sent only for a missing
     * msg, not after the toast is shown.
     */
    public static void toast(final String params,
                             final String handleId,
                             final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        final String msg = (String) dataMap.get("msg");
        if (TextUtils.isEmpty(msg)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "msg")));
            return;
        }

        Toast.makeText(GLOBAL.obtainApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses params as a JSON array of path strings, for example ["/sdcard/a.png"], and hands them
     * to saveMediaFiles as images.
     */
    public static void savePictures(final String params,
                                    final String handleId,
                                    final NativeCallbacks callbacks) {
        final Gson gson = new Gson();
        final ArrayList<String> picturePaths = gson.fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());

        // Both a null result and an empty array are treated as unparseable input.
        if (picturePaths == null || picturePaths.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildParseDataFail());
            return;
        }

        saveMediaFiles(picturePaths, FileUtils.FileMineType.IMAGE_MINE_TYPE, handleId, callbacks);
    }

    /**
     * Same flow as savePictures, but the copies are created with the video MIME type.
     */
    public static void saveVideos(final String params,
                                  final String handleId,
                                  final NativeCallbacks callbacks) {
        final Gson gson = new Gson();
        final ArrayList<String> videoPaths = gson.fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (videoPaths == null || videoPaths.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildParseDataFail());
            return;
        }

        saveMediaFiles(videoPaths, FileUtils.FileMineType.VIDEO_MINE_TYPE, handleId, callbacks);
    }

    /**
     * Copies local media files into public storage and reports one boolean per source path; the
     * annotation is there because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private static void saveMediaFiles(final ArrayList<String> mediaPaths,
                                       final FileUtils.FileMineType fileMineType,
                                       final String handleId,
                                       final NativeCallbacks callbacks) {
        // The three flatMap steps filter, allocate targets and copy, all on the io scheduler; only
        // the final reply is delivered on the main thread.
        Observable.just(mediaPaths)
                //过滤网络链接
                .flatMap(paths -> {
                    ArrayList<String> noneHttpPaths = new ArrayList<>();
                    for (String path : paths) {
                        if (path.startsWith("http")) continue;
                        noneHttpPaths.add(path);
                    }

                    if (noneHttpPaths.isEmpty()) {
                        // When every path was remote the chain errors out with code -1 and the
                        // error branch replies with that throwable.
                        return Observable.error(new ErrorThrowable(-1, "请使用本地资源路径"));
                    }

                    return Observable.just(noneHttpPaths);
                })
                //创建目标路径
                .flatMap(paths -> {
                    HashMap<String, Uri> savePaths = new HashMap<>();
                    for (String path : paths) {
                        // The suffix keeps the dot, so "/sdcard/b.png" gives ".png"; a path with
                        // no dot makes lastIndexOf return -1, substring throws, and the error
                        // branch reports a failure.
                        final String suffix = path.substring(path.lastIndexOf("."));
                        // Files are named by the current millisecond and their place in this call,
                        // so two sources handled in the same millisecond keep apart.
                        final String fileName = System.currentTimeMillis() + "_" + savePaths.size() + suffix;
                        // Keys are source paths, so a path listed twice shares one entry and the
                        // later target Uri replaces the earlier one.
                        savePaths.put(path, FileUtils.savePublicFile(GLOBAL.obtainApplication(), fileName, fileMineType));
                    }
                    return Observable.just(savePaths);
                })
                //执行文件拷贝
                .flatMap(savePaths -> {
                    HashMap<String, Boolean> saveResult = new HashMap<>();

                    // Each source is copied independently, so one failing copy does not stop the
                    // rest.
                    for (String sourcePath : savePaths.keySet()) {
                        final Uri targetUri = savePaths.get(sourcePath);
                        final boolean saveSuc = FileUtils.copyPublicFile(GLOBAL.obtainApplication(), sourcePath, targetUri);
                        // The boolean for each source is kept even when false, so the game sees
                        // which files failed.
                        saveResult.put(sourcePath, saveSuc);
                        // The new copy, not the source, is scanned into the gallery.
                        final String copyPath = saveSuc ? FileUtils.getPublicFilePath(GLOBAL.obtainApplication(), targetUri) : null;
                        if (copyPath != null) {
                            MediaScannerUtils.notifyMediaRefreshing(copyPath, fileMineType);
                        }
                    }

                    return Observable.just(saveResult);
                })
                //结果处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saveResult -> {
                            if (saveResult.isEmpty()) {
                                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail());
                                return;
                            }

                            // Success is reported even if some entries are false; the map, such as
                            // {"/sdcard/b.png": true}, carries the per-file outcome.
                            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(saveResult));
                        },
                        throwable -> {
                            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(throwable));
                        }
                );
    }

    /**
     * Replies with imei, androidId and oaid; only oaid depends on the map cached by
     * initIdentifier.
     */
    public static void fetchDeviceIds(final String params,
                                      final String handleId,
                                      final NativeCallbacks callbacks) {
        // 指定key,读取数据
        final HashMap<String, Object> deviceIds = (HashMap<String, Object>) REPOSITORIES.obtain("device_ids_info");

        // All three keys are always present in the reply, even when a value is null.
        final HashMap<String, Object> resultMap = new HashMap<>();
        final Application application = GLOBAL.obtainApplication();
        resultMap.put("imei", DeviceUtils.getIMEI(application));
        resultMap.put("androidId", DeviceUtils.getAndroidId(application));
        // A missing cache, such as before the identifier callback runs, yields a null oaid rather
        // than an error.
        resultMap.put("oaid", deviceIds == null ? null : deviceIds.get("oaid"));

        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(resultMap));
    }

    /**
     * Parses a JSON array of picture paths like savePictures and forwards the result of
     * CompressUtils.compressPictures to the game.
     */
    public static void compressPictures(final String params, final String handleId, final NativeCallbacks callbacks) {
        final Gson gson = new Gson();
        final ArrayList<String> picturePaths = gson.fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (picturePaths == null || picturePaths.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildParseDataFail());
            return;
        }

        // Threading comes from the Observable returned by CompressUtils; no scheduler is set here.
        CompressUtils
                .compressPictures(picturePaths)
                .subscribe(
                        compressResult -> {
                            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(compressResult));
                        },
                        throwable -> {
                            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(throwable));
                        }
                );
    }

    /**
     * Relaunches the app's launcher activity in a fresh task and then ends the process.
     */
    public static void restartApp(final String params,
                                  final String handleId,
                                  final NativeCallbacks callbacks) {
        final Context context = GLOBAL.obtainActivity();
        // makeRestartActivityTask clears the task and starts the launch component as its root.
        final Intent intent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        context.startActivity(intent);
        // The process exits right after startActivity, so no bridge reply is sent for this call.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Reports whether the current activity's window has a notch, as {"notch": true|false}.
     */
    public static void isNotchScreen(final String params,
                                     final String handleId,
                                     final NativeCallbacks callbacks) {
        final boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(GLOBAL.obtainActivity().getWindow());
        final HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("notch", isNotchScreen);
        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(resultMap));
    }

    /**
     * Sets a wallpaper from "wallpaperPath" in up to three ways: the vendor operator, the system
     * crop screen, or a direct bitmap set.
     */
    public static void setWallpaper(final String params,
                                    final String handleId,
                                    final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        final String wallpaperPath = (String) dataMap.get("wallpaperPath");
        if (TextUtils.isEmpty(wallpaperPath)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "wallpaperPath")));
            return;
        }

        try {
            // 匹配不同厂商的式样进行设置，如果为空则请求系统API进行设置
            final WallpaperOperator operator = WallpaperFactory.newWallpaperOperator();
            // A null Uri means the operator cannot handle the path, which sends the call to the
            // direct bitmap route.
            final Uri wallpaperUri = operator.convertPathToUri(wallpaperPath);
            if (wallpaperUri == null) {
                // setWallpaperSystem sends its own reply, so this method returns without replying
                // again.
                setWallpaperSystem(wallpaperPath, handleId, callbacks);
                return;
            }
            // A vendor success replies with a boolean true, while the other routes reply with a
            // plain success.
            if (operator.setWallpaper(GLOBAL.obtainActivity(), wallpaperUri)) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildBoolean(true));
            } else {
                // 如果厂商式样也设置失败，尝试直接调用裁剪页面来设置
                final Activity activity = GLOBAL.obtainActivity();
                final WallpaperManager manager = WallpaperManager.getInstance(GLOBAL.obtainActivity());
                // The hint is sized to the activity's screen before the crop screen opens.
                manager.suggestDesiredDimensions(getScreenWidth(activity), getScreenHeight(activity));
                Intent intent = manager.getCropAndSetWallpaperIntent(wallpaperUri);
                GLOBAL.obtainActivity().startActivity(intent);
                // Success here means only that the crop screen was started; the user may still
                // cancel there.
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
            }
        } catch (Exception e) {
            // Errors from the factory, the operator or starting the crop activity all end here as
            // a failure.
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Decodes the file into a bitmap and sets it through WallpaperManager using the application
     * context.
     */
    private static void setWallpaperSystem(final String wallpaperPath,
                                           final String handleId,
                                           final NativeCallbacks callbacks) {
        try {
            final Application application = GLOBAL.obtainApplication();
            // decodeFile is given the raw path, so it must point to a readable local image file.
            final Bitmap wallpaperBitmap = BitmapFactory.decodeFile(wallpaperPath);
            final WallpaperManager manager = WallpaperManager.getInstance(application);
            // 建议壁纸尺寸，有的系统必须设置此尺寸
            manager.suggestDesiredDimensions(getScreenWidth(application), getScreenHeight(application));
            manager.setBitmap(wallpaperBitmap);
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * Replies {"height": h} with the value StatusBarUtils reports for the application context.
     */
    public static void getStatusBarHeight(final String params, final String handleId, final NativeCallbacks callbacks) {
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(GLOBAL.obtainApplication());
        final HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("height", statusBarHeight);
        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(resultMap));
    }

    /**
     * Replies with a MemoryInfo snapshot built from the application context at call time.
     */
    public static void getCurrentSysMemoryInfo(final String params,
                                               final String handleId,
                                               final NativeCallbacks callbacks) {
        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(MemoryInfo.newInstance(GLOBAL.obtainApplication())));
    }

    /**
     * Extracts a zip into a temp directory beside the target and then renames it onto the target,
     * replying from the executor thread.
     */
    public static void unZipFile(final String params, final String handleId, final NativeCallbacks callbacks) {
        final Gson gson = new Gson();
        // Gson maps params onto UpZipParams; a null result, such as from empty input, is reported
        // as unparseable.
        final UpZipParams zipParams = gson.fromJson(params, UpZipParams.class);
        if (zipParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildParseDataFail());
            return;
        }

        final File sourceFile = new File(zipParams.sourceFilePath);
        // A missing path, a directory or a zero-length file is rejected before any work is queued.
        if (!sourceFile.exists() || !sourceFile.isFile() || sourceFile.length() == 0) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail("解压失败，非法文件或文件不存在"));
            return;
        }

        try {
            // Everything below runs on EXECUTOR, so the reply comes from that thread, not the
            // caller's.
            EXECUTOR.execute(() -> {
                // For a target of "/data/app/res" the temp directory is "/data/app/res_temp".
                final String desUnZipDirectory = zipParams.unZipDirectory;
                // 创建解压临时目标目录
                String desTempDirectory = desUnZipDirectory + "_temp";
                // 执行解压缩
                boolean unZipped = ZipUtils.unZipFile(GLOBAL.obtainApplication(), sourceFile.getAbsolutePath(), desTempDirectory);

                // 替换目标目录
                File temFile = new File(desTempDirectory);
                File desFile = new File(desUnZipDirectory);
                // 临时目录不存在或解压失败则不替换，清除解压了一半的临时文件
                if (!unZipped || !temFile.exists()) {
                    // The partial temp tree is deleted so a retry with the same target does not
                    // meet stale files.
                    FileUtils.deleteFile(temFile);
                    GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail());
                    return;
                }
                // Rename the finished temp directory onto the target, so the target never holds a
                // half-extracted tree; an existing target, such as earlier content, is removed
                // first, since the rename can't replace it.
                if (desFile.exists()) {
                    FileUtils.deleteFile(desFile);
                }
                boolean replaceResult = new File(desTempDirectory).renameTo(desFile);
                // On a failed rename the whole temp tree is deleted, so the next call with the same
                // path starts clean.
                if (!replaceResult && temFile.exists()) {
                    // 替换失败，清除临时文件
                    FileUtils.deleteFile(temFile);
                }
                // 解压成功后按需删除源文件
                if (replaceResult && zipParams.upZipDeleteSource) {
                    // The source archive is deleted only after a successful rename and only when
                    // upZipDeleteSource is set.
                    sourceFile.delete();
                }
                // The game receives the rename result, so true means the target now holds the new
                // tree.
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildBoolean(replaceResult));
            });
        } catch (Exception e) {
            // This catch only covers handing the task to EXECUTOR; errors inside the task never
            // reach it.
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail());
        }
    }

    /**
     * Replies with whole seconds since boot, including time asleep.
     */
    public static void getSystemRuntime(final String params, final String handleId, final NativeCallbacks callbacks) {
        final HashMap<String, Object> resultMap = new HashMap<>();
        // Integer division drops the fraction: 125999 ms becomes 125.
        resultMap.put("systemRuntime", SystemClock.elapsedRealtime() / 1000);
        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(resultMap));
    }


    /**
     * Reports whether notifications for "channelId" can show, plus whether the answer covers the
     * app as a whole rather than the channel.
     */
    public static void checkNotificationEnable(final String params,
                                               final String handleId,
                                               final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        final String channelId = (String) dataMap.get("channelId");
        if (TextUtils.isEmpty(channelId)) {
            // The channel id is required here, unlike in openNotificationSetting.
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildLackParamFail("channelId"));
            return;
        }

        final Context context = GLOBAL.obtainApplication();
        // The app-level switch comes first; the channel check only runs when it is on.
        boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        boolean isTotalOpen = false;
        // 对于大于8.0的设备进行通道是否开启判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isEnabled && !TextUtils.isEmpty(channelId)) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            isEnabled = notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            // Below API 26, or with the app switch off, enable is the app-level value and
            // totalChannel is true; an app switched off on API 26 gives enable false, totalChannel
            // true.
            isTotalOpen = true;
        }

        final HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("enable", isEnabled);
        resultMap.put("totalChannel", isTotalOpen);
        GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc(resultMap));
    }

    /**
     * Opens the closest notification settings screen for this app, falling back to the general
     * settings screen if that fails.
     */
    public static void openNotificationSetting(final String params,
                                               final String handleId,
                                               final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        // Here "channelId" is optional; without it the per-channel screen is skipped.
        final String channelId = (String) dataMap.get("channelId");
        final Activity activity = GLOBAL.obtainActivity();
        final String pkg = GLOBAL.obtainApplication().getPackageName();
        try {
            Intent intent;
            // On API 26 and up with a channel id, the per-channel screen opens for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
                intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);

                activity.startActivity(intent);
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg); //8.0使用
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", GLOBAL.obtainApplication().getApplicationInfo().uid); //5.0-7.0使用

                activity.startActivity(intent);
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
            } else {
                // Before API 21 the generic app details page is opened by package name.
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", pkg, null));

                activity.startActivity(intent);
                GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
            }
        } catch (Exception e) {
            // If the chosen screen cannot start, the general settings screen is opened and the
            // reply is still a failure.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail());
        }
    }

    /**
     * Opens "uri" with a view intent, but only when the client package checked below is installed.
     */
    public static void launchFacebookClient(final String params,
                                            final String handleId,
                                            final NativeCallbacks callbacks) {
        final HashMap<String, Object> dataMap = parseToMap(params, handleId, callbacks);
        if (dataMap == null) {
            return;
        }

        // A missing uri is reported through buildLackParamFail with the field name.
        final String uri = (String) dataMap.get("uri");
        if (TextUtils.isEmpty(uri)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildLackParamFail("uri"));
            return;
        }

        try {
            final Activity activity = GLOBAL.obtainActivity();
            // getPackageInfo throws NameNotFoundException for an absent package, which skips
            // startActivity and goes to the catch.
            final PackageManager packageManager = activity.getPackageManager();
            // 未安装Facebook客户端时抛出异常
            packageManager.getPackageInfo("com.facebook.katana", 0);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            // Both a missing client and a failing startActivity produce the same failure reply
            // with no exception attached.
            GameEngine.BRIDGE.nativeCallGame(callbacks, handleId, BridgeCallResult.buildFail());
        }
    }

}
