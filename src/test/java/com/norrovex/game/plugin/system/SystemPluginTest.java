/*
 * Exercises the system plugin's bridge methods under Robolectric: view intents and settings
 * screens, device queries, saving, compressing and sharing media, unzip, permissions and
 * wallpaper. Before each test the main activity is set up and the game entered. Each call uses the
 * "cb" callback; the test either reads the last answer line as JSON or checks the newest intent in
 * GameHostRun.INTENTS. Robolectric shadows set and read the system state: network, installed
 * packages, clipboard, toasts, the media scanner and the build's manufacturer. One test replaces
 * RxJava's io scheduler with a TestScheduler and resets it in a finally block.
 */
package com.norrovex.game.plugin.system;

import static com.norrovex.game.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrovex.game.Calls;
import com.norrovex.game.core.utils.FileUtils;
import com.norrovex.game.core.utils.SDCardUtils;
import com.norrovex.game.engine.EngineBridge;
import com.norrovex.game.plugin.system.wallpaper.HuaWeiWallpaperCompat;
import com.norrovex.game.plugin.system.wallpaper.OPPOWallpaperCompat;
import com.norrovex.game.plugin.system.wallpaper.SystemWallpaperCompat;
import com.norrovex.game.plugin.system.wallpaper.VIVOWallpaperCompat;
import com.norrovex.game.plugin.system.wallpaper.WallpaperFactory;
import com.norrovex.game.plugin.system.wallpaper.XiaoMiWallpaperCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class SystemPluginTest {

    private Application app;

    @Before
    public void enterGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        // the system plugin loads once the game is entered (privacy consent)
        call("enterGame", "{}", "onEnter");
    }

    /**
     * The last answer line is used because a call returns a list of lines. "cb " is three
     * characters, so substring(3) turns "cb {"code":"1"}" into {"code":"1"}.
     */
    private static JsonObject answer(String method, String params) throws InterruptedException {
        List<String> answers = call(method, params, "cb");
        String line = answers.get(answers.size() - 1);
        return new Gson().fromJson(line.substring(3), JsonObject.class);
    }

    private static String msg(String method, String params) throws InterruptedException {
        return answer(method, params).get("msg").getAsString();
    }

    /**
     * The newest entry of GameHostRun.INTENTS is the intent started by the latest call.
     */
    private static Intent lastIntent() {
        return GameHostRun.INTENTS.get(GameHostRun.INTENTS.size() - 1);
    }

    /** Red grows to the right, green downwards. */
    private File picture(String name, String format, int width, int height) throws Exception {
        // A PNG gets an image type with alpha; any other format gets plain RGB, because JPEG has
        // no alpha channel.
        BufferedImage image = new BufferedImage(width, height, format.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        // Each channel is coordinate * 256 / size, giving 0 to 255 across the image: in a
        // 2000-wide image, column 1999 gives 1999*256/2000 = 255 red. The shift binds looser than
        // the arithmetic, and 0xFF000000 makes each pixel opaque.
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, 0xFF000000 | (x * 256 / width << 16) | (y * 256 / height << 8));
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(image, format, file);
        return file;
    }

    @Test
    public void viewIntentsAndSettingsScreens() throws Exception {
        // launchMarket needs no params and opens the market details page of the app's own package.
        assertEquals("success", msg("launchMarket", ""));
        assertEquals(Uri.parse("market://details?id=com.norrovex.clipartpuzzle"), lastIntent().getData());
        // The scheme param is opened as given.
        assertEquals("success", msg("launchOfficialCommunity", "{\"scheme\":\"puzzle://community\"}"));
        assertEquals(Uri.parse("puzzle://community"), lastIntent().getData());
        assertEquals("success", msg("joinQQGroup", "{\"androidKey\":\"k123\"}"));
        // %26 and %3D are the percent-encoded & and =, so the key travels as a k= parameter inside
        // the encoded url value.
        assertTrue(lastIntent().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && lastIntent().getDataString().endsWith("%26k%3Dk123"));
        // A params object without androidKey gets a message naming the missing key between 【】.
        assertTrue(msg("joinQQGroup", "{\"qq\":\"1\"}").contains("【androidKey】"));
        // With activity checks on, starting an intent that no activity resolves throws, and
        // joinQQGroup answers code -1. Turning the checks off again lets later intents be
        // recorded.
        shadowOf(app).checkActivities(true);
        assertEquals("-1", answer("joinQQGroup", "{\"androidKey\":\"k123\"}").get("code").getAsString());
        shadowOf(app).checkActivities(false);

        // The call fails while the Facebook package isn't installed; once it is installed, the
        // same call succeeds.
        assertEquals("fail", msg("launchFacebookClient", "{\"uri\":\"fb://page/1\"}"));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("success", msg("launchFacebookClient", "{\"uri\":\"fb://page/1\"}"));
        assertEquals(Uri.parse("fb://page/1"), lastIntent().getData());

        assertTrue(msg("checkNotificationEnable", "{\"id\":1}").contains("【channelId】"));
        // A channel not yet created counts as disabled; once it is created with default
        // importance, it counts as enabled.
        JsonObject disabled = answer("checkNotificationEnable", "{\"channelId\":\"news\"}").getAsJsonObject("data");
        assertFalse(disabled.get("enable").getAsBoolean());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT));
        assertTrue(answer("checkNotificationEnable", "{\"channelId\":\"news\"}").getAsJsonObject("data").get("enable").getAsBoolean());
        assertEquals("success", msg("openNotificationSetting", "{\"channelId\":\"news\"}"));
        // The channel's settings screen is opened, with the channel id passed in its extra.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, lastIntent().getAction());
        assertEquals("news", lastIntent().getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void deviceJobs() throws Exception {
        // Robolectric starts with an active network, so the answer is code 1; with none set it
        // becomes -1.
        assertEquals("1", answer("checkNetAvailable", "").get("code").getAsString());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("-1", answer("checkNetAvailable", "").get("code").getAsString());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        JsonObject ids = answer("fetchDeviceIds", "").getAsJsonObject("data");
        assertEquals("a1b2c3", ids.get("androidId").getAsString());
        // the device's OAID service says it is not supported: no oaid
        assertFalse(ids.has("oaid"));

        // The default Robolectric display has no notch, and the status bar height still comes out
        // positive.
        assertFalse(answer("isNotchScreen", "").getAsJsonObject("data").get("notch").getAsBoolean());
        assertTrue(answer("getStatusBarHeight", "").getAsJsonObject("data").get("height").getAsInt() > 0);
        // the device's whole memory in GB, rounded down
        long totalKb = Long.parseLong(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
        // The first /proc/meminfo line is "MemTotal: N kB", so field 1 is N in kB. Dividing by
        // 1024 twice and flooring gives whole GB, for example 16,384,000 kB → 15.625 → 15,
        // compared with zero tolerance.
        assertEquals(Math.floor(totalKb / 1024.0 / 1024.0), answer("getCurrentMemoryInfo", "").getAsJsonObject("data").get("totalMemory").getAsDouble(), 0);
        assertTrue(answer("getSystemRuntime", "").getAsJsonObject("data").get("systemRuntime").getAsLong() >= 0);

        assertEquals("success", msg("copyToClipboard", "{\"content\":\"invite code 42\"}"));
        assertEquals("invite code 42", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // A successful toast answers nothing on cb. Only bad params, here text instead of msg, get
        // an answer naming the missing key.
        assertTrue(call("showToast", "{\"msg\":\"Saved!\"}", "cb").isEmpty());
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertTrue(msg("showToast", "{\"text\":\"Saved!\"}").contains("【msg】"));
    }

    @Test
    public void mediaIsSavedCompressedAndShared() throws Exception {
        // A small PNG with alpha and a 2000x1500 JPEG, large enough to be scaled down later.
        File png = picture("shot.png", "png", 64, 48);
        File jpg = picture("photo.jpg", "jpg", 2000, 1500);
        // The second path is a remote http address on port 9; the local file's path maps to true
        // in data.
        JsonObject saved = answer("savePictures", new Gson().toJson(Arrays.asList(png.getAbsolutePath(), "http://127.0.0.1:9/a.png")));
        assertTrue(saved.getAsJsonObject("data").get(png.getAbsolutePath()).getAsBoolean());
        // A single row in MediaStore images shows that one picture was inserted.
        Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        assertEquals(1, row.getCount());
        // the gallery scans the new copy, not the source
        row.moveToFirst();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(row.getString(0)));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(png.getAbsolutePath()));
        // A remote video URL is refused with the local-path message.
        assertEquals("请使用本地资源路径", msg("saveVideos", "[\"http://127.0.0.1:9/a.mp4\"]"));

        // Two pictures give two answers on cb.
        List<String> compressed = call("compressPictures", new Gson().toJson(Arrays.asList(jpg.getAbsolutePath(), png.getAbsolutePath())), "cb");
        assertEquals(2, compressed.size());
        String all = String.join("\n", compressed);
        // The JPEG's output sits under a luban directory, while the PNG lands in the image cache
        // under its own name.
        assertTrue(all, all.contains("/luban/") && all.contains("/ImageCache/shot.png"));
        // the JPEG is scaled down whole: 1000 x 750, its bottom-right corner as red and green as the source's
        String jpgOut = new Gson().fromJson(compressed.get(compressed.get(0).contains("/luban/") ? 0 : 1).substring(3), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsString();
        BufferedImage small = ImageIO.read(new File(jpgOut));
        // 2000x1500 comes out as 1000x750, half each side with the aspect kept.
        assertEquals(1000, small.getWidth());
        assertEquals(750, small.getHeight());
        // The output's corner is (999, 749). The source corner was 255 red and 255 green, and the
        // 240 bound leaves room for JPEG loss.
        int corner = small.getRGB(999, 749);
        assertTrue(Integer.toHexString(corner), (corner >> 16 & 0xFF) > 240 && (corner >> 8 & 0xFF) > 240);
        // A path to a missing file gets the empty-image message.
        assertEquals("图片资源为空", msg("compressPictures", "[\"/no/such.png\"]"));
        // the compression runs on the io scheduler, not on the UI thread that asks for it
        File pngOut = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, "shot.png");
        assertTrue(pngOut.delete());
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now returns the TestScheduler, whose queued work runs only on
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            EngineBridge.gameCallNative(Calls.task("compressPictures", new Gson().toJson(Arrays.asList(png.getAbsolutePath())), "cb"));
            // Still absent right after the call, so the work was queued rather than run during it.
            assertFalse(pngOut.exists());
            io.triggerActions();
            assertTrue(pngOut.exists());
        } finally {
            // Restores the default scheduler handlers even when an assert fails, so later code
            // gets the real io scheduler.
            RxJavaPlugins.reset();
        }
        // Settling delivers whatever the triggered job left pending before the share part begins.
        GameHostRun.settle();

        // The share params are mediaType picture, plus a pictureMedia object holding the
        // pictureUris list.
        JsonObject share = new JsonObject();
        share.addProperty("mediaType", "picture");
        share.add("pictureMedia", new Gson().toJsonTree(java.util.Collections.singletonMap("pictureUris", Arrays.asList(png.getAbsolutePath()))));
        // A successful share answers nothing on cb.
        assertTrue(call("shareToMoreApps", share.toString(), "cb").isEmpty());
        // The started intent carries the send intent in EXTRA_INTENT, the way a chooser intent
        // does.
        Intent send = lastIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String stream = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        // The file is shared through the app's FileProvider authority as a content URI, not as a
        // file path.
        assertTrue(stream, stream.startsWith("content://com.norrovex.clipartpuzzle.fileprovider/") && stream.endsWith("/shot.png"));
        share.addProperty("mediaType", "web");
        // Media type web gets the unsupported-type message.
        assertEquals("System不支持分享此类媒体类型", msg("shareToMoreApps", share.toString()));
    }

    @Test
    public void unzipExtractsIntoTheDirectoryAndDeletesTheSourceWhenAsked() throws Exception {
        // The zip has one entry whose content is its own name, so the extracted text shows that
        // both the path and the data came through.
        File zip = new File(app.getFilesDir(), "level.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("level/map.txt"));
            out.write("level/map.txt".getBytes());
        }
        File target = new File(app.getFilesDir(), "levels");
        // The entry is extracted under target, keeping its relative path.
        assertEquals("success", msg("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + target + "\"}"));
        assertEquals("level/map.txt", new String(java.nio.file.Files.readAllBytes(new File(target, "level/map.txt").toPath())));
        // Without upZipDeleteSource, the zip is kept.
        assertTrue(zip.exists());
        // an update replaces the earlier content
        assertTrue(new File(target, "old.txt").createNewFile());
        assertEquals("success", msg("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + target + "\"}"));
        assertTrue(new File(target, "level/map.txt").exists());
        assertFalse(new File(target, "old.txt").exists());
        // a zip cut short in its data fails and leaves the content as it was, with no temp tree
        File cut = new File(app.getFilesDir(), "cut.zip");
        // A zip local header is 30 fixed bytes plus the 13-byte name, 43 bytes in all, so keeping
        // 47 bytes leaves the header and cuts into the entry's data.
        java.nio.file.Files.write(cut.toPath(), Arrays.copyOf(java.nio.file.Files.readAllBytes(zip.toPath()), 47));
        assertEquals("fail", msg("unzipFile", "{\"sourceFilePath\":\"" + cut + "\",\"unZipDirectory\":\"" + target + "\"}"));
        assertTrue(new File(target, "level/map.txt").exists());
        // No sibling directory named after target with "_temp" is left behind.
        assertFalse(new File(target + "_temp").exists());
        File target2 = new File(app.getFilesDir(), "levels2");
        // With upZipDeleteSource true, the source zip is removed once the unzip into the new
        // directory succeeds.
        assertEquals("success", msg("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + target2 + "\",\"upZipDeleteSource\":true}"));
        assertFalse(zip.exists());
        // A source that no longer exists gets the invalid-or-missing-file message.
        assertEquals("解压失败，非法文件或文件不存在", msg("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + target + "\"}"));
    }

    @Test
    public void permissionsAreAskedThroughTheOnePixelActivity() throws Exception {
        // An empty array and the unknown name "teleport" each get their own message.
        assertEquals("权限参数数组为空", msg("checkPermission", "[]"));
        assertEquals("映射原生权限组失败，错误的权限参数", msg("checkPermission", "[\"teleport\"]"));
        // CAMERA is granted beforehand, so "camera" maps to android.permission.CAMERA and
        // allGranted comes back true.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JsonObject result = answer("checkPermission", "[\"camera\"]").getAsJsonObject("data");
        assertTrue(result.get("allGranted").getAsBoolean());
        assertEquals("[\"android.permission.CAMERA\"]", result.get("grantedList").toString());
        // The newest started activity is already finishing once the answer is in.
        assertTrue(GameHostRun.STARTED.get(GameHostRun.STARTED.size() - 1).isFinishing());
    }

    @Test
    public void wallpaperGoesThroughTheOperatorOfTheRom() throws Exception {
        // Each row pairs a Build manufacturer with the name used as the assertion message;
        // operators holds the expected class at the same index, with "Google" getting the system
        // operator.
        String[][] roms = {{"HUAWEI", "HuaWei"}, {"Xiaomi", "XiaoMi"}, {"vivo", "VIVO"}, {"OPPO", "OPPO"}, {"Google", "System"}};
        Class<?>[] operators = {HuaWeiWallpaperCompat.class, XiaoMiWallpaperCompat.class, VIVOWallpaperCompat.class, OPPOWallpaperCompat.class, SystemWallpaperCompat.class};
        for (int i = 0; i < roms.length; i++) {
            ShadowBuild.setManufacturer(roms[i][0]);
            assertEquals(roms[i][1], operators[i], WallpaperFactory.newWallpaperOperator().getClass());
        }
        File png = picture("wall.png", "png", 64, 48);
        // On Xiaomi, setWallpaper sends ACTION_ATTACH_DATA to the com.miui.gallery package.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("success", msg("setWallpaper", "{\"wallpaperPath\":\"" + png + "\"}"));
        assertEquals(Intent.ACTION_ATTACH_DATA, lastIntent().getAction());
        assertEquals("com.miui.gallery", lastIntent().getPackage());

        // another maker: the system crop-and-set screen
        ShadowBuild.setManufacturer("Google");
        assertEquals("success", msg("setWallpaper", "{\"wallpaperPath\":\"" + png + "\"}"));
        assertEquals(android.app.WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, lastIntent().getAction());
    }
}
