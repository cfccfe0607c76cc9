package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper manager shadow names this Android 16 class in its method
 * signatures; the Android 15 classes the tests run on lack it, so WallpaperManager can't load
 * without this empty class.
 */
public final class WallpaperDescription {
}
