package bitpit.launcher.niagarald

import android.app.WallpaperManager
import android.content.Context
import app.core.FlagSource
import app.core.FlagState
import app.core.PurchaseState
import app.core.WallpaperInfo

/**
 * Stand-in for the account and licence holder: no licence server is reached, so its state is never enabled (no key,
 * nothing passes). The wallpaper it reports is the live wallpaper that the platform's WallpaperManager holds.
 */
class LauncherHolder(private val context: Context) : FlagSource {
    override fun currentState() = FlagState(false)

    fun getWallpaperInfo(): WallpaperInfo? = WallpaperInfo(WallpaperManager.getInstance(context).wallpaperInfo)
}

/** Stand-in for the billing state: unpaid, no purchase, unless a test's own call sets one. */
class PurchaseStateImpl : PurchaseState {
    @JvmField
    var purchase: Any? = null

    fun activePurchase(): Any? = purchase
}
