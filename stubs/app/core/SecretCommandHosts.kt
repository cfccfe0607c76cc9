package app.core

import android.widget.Toast
import bitpit.launcher.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Stand-ins for the services that the secret commands reach on a server or a store: billing, uploads
// and weather. No network: each works on this machine only.

interface BillingManager

/** Billing stand-in: the store holds no purchase, so restoring finds none; only a test may set purchased. */
class BillingManagerImpl : BillingManager {
    var purchased = false

    fun restorePurchases(scope: AppScope): Job = scope.launch {
        scope.activity?.let { Toast.makeText(it, if (purchased) R.string.purchase_restored else R.string.purchase_none_to_restore, Toast.LENGTH_SHORT).show() }
    }
}

fun interface RestoreListener {
    fun onRestored(restored: Boolean)
}

/** Upload-server stand-in: it keeps what each upload sends, by name; set unreachable (a server that is down), each upload fails. */
class UploadServer {
    val kept = HashMap<String, List<String>>()
    var reachable = true

    @Synchronized
    fun upload(name: String, rows: List<String>) {
        if (!reachable) throw java.io.IOException("upload server unreachable")
        kept[name] = rows
    }
}

interface WeatherProvider

/** Weather stand-in: no forecast server here; the stored weather location counts its refreshes. */
typealias WeatherProviderImpl = WeatherStore
