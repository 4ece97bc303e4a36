/*
 * The manifest's application as Android starts it: Android grants the normal permissions that the
 * manifest asks for at install and creates the app's content providers before
 * Application.onCreate (the Facebook SDK initialises itself in one); Robolectric does neither. This
 * device has no advertising id service to bind (Robolectric would bind any service, with no binder).
 * As on every device, storage has free space: each path has this machine's disk figures (Robolectric
 * says 0 bytes), and the system's wallpaper cropper takes ACTION_CROP_AND_SET_WALLPAPER.
 * robolectric.properties names this class, so every start does all this first and then runs
 * EngineApplication.
 */
package host.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.Manifest;
import android.content.pm.ProviderInfo;

import com.norrovex.game.engine.EngineApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class HostApplication extends EngineApplication {

    /** The normal-level permissions among those the manifest can ask for (Robolectric has no permission table). */
    private static final List<String> NORMAL_PERMISSIONS = Arrays.asList(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.SET_WALLPAPER);

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            for (String permission : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                // Android grants every requested normal permission; here only these three, others
                // stay denied.
                if (NORMAL_PERMISSIONS.contains(permission)) {
                    shadowOf(this).grantPermissions(permission);
                }
            }
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        File disk = new File("/");
        ShadowStatFs.registerStats(disk, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.WallpaperCropActivity");
        shadowOf(getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter crop = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataScheme("content");
        shadowOf(getPackageManager()).addIntentFilterForActivity(cropper, crop);
        super.onCreate();
    }

    private static int blocks(long bytes) {
        // Past Integer.MAX_VALUE blocks the figure stays there; Android's StatFs reports full
        // sizes as long.
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }
}
