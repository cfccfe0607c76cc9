/*
 * Checks the wallpaper through the repository. The request carries phoneId 2 on a watch and 1
 * otherwise, and the call passes the attempt count and an interval resolved from checkIntervalMs.
 */
package app.core

import android.content.Context

class WallpaperCheckJob(
    private val repository: WallpaperRepository,
    private val prefs: WallpaperPrefs,
    private val context: Context,
    private val attempt: Int,
    private val checkIntervalMs: Int,
) {
    suspend fun run(): Any? {
        val phoneId =
            if (!DeviceType.isWatch(context)) {
                1
            } else {
                2
            }
        val request =
            WallpaperRequest(
                prefs,
                repository.source,
                phoneId = phoneId,
            )
        // The repository result is returned unchanged, typed as Any?.
        return repository.checkWallpaper(
            request,
            attempt,
            resolveInterval(context, checkIntervalMs),
        )
    }
}
