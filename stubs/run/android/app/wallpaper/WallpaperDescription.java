/*
 * Stand-in for an Android 16 (API 36) framework class that Robolectric 4.18.1's WallpaperManager
 * shadow names in its method signatures; android-all for SDK 35 lacks it, so without this class the
 * device's WallpaperManager can't be used at all under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
