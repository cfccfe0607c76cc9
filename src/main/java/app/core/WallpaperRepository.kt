package app.core

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Color
import bitpit.launcher.theming.WallpaperColorPalette
import org.koin.core.context.GlobalContext
import android.content.pm.PackageManager

/** The wallpapers' store, a bean bound under this type: it asks its source whether a new wallpaper is due. */
interface WallpaperRepository {
    val source: WallpaperSource

    /** Asks the source for the device type in request; attempt counts the tries so far, interval is in ms. */
    suspend fun checkWallpaper(request: WallpaperRequest, attempt: Int, intervalMs: Long): Any?

    /** The wallpaper's colours as the system reports them; black when it reports none. */
    fun getPalette(): WallpaperColorPalette {
        val colors = WallpaperManager.getInstance(GlobalContext.get().get<Context>()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
            ?: return WallpaperColorPalette(Color.BLACK, null, null)
        return WallpaperColorPalette(colors.primaryColor.toArgb(), colors.secondaryColor?.toArgb(), colors.tertiaryColor?.toArgb())
    }
}

/** Where the wallpapers come from. */
interface WallpaperSource

/** The wallpaper settings. */
class WallpaperPrefs

/** One wallpaper check: the settings, the source and the device type (1 a phone, 2 a watch). */
class WallpaperRequest(val prefs: WallpaperPrefs, val source: WallpaperSource, val phoneId: Int)

object DeviceType {
    @JvmStatic
    fun isWatch(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
}

/** The check interval in milliseconds. */
fun resolveInterval(context: Context, checkIntervalMs: Int): Long = checkIntervalMs.toLong()
