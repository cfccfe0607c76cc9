package app.core

/**
 * Stand-in for the sync server: a store in memory. A device's changes are kept with their time; an exchange hands back
 * the changes kept after the device's last sync that it did not send itself. Nothing leaves the process.
 */
class SyncClient {
    private val kept = ArrayList<Pair<Long, String>>()

    @Synchronized
    fun exchange(sent: List<String>, since: Long): List<String> {
        val back = kept.filter { it.first > since && it.second !in sent }.map { it.second }
        val now = System.currentTimeMillis()
        sent.forEach { kept.add(now to it) }
        return back
    }
}

/** The billing state's type: a purchase when one is held. */
interface PurchaseState

/** Stand-in for the store's purchase records: it notes when the trial was asked for again; no store is reached. */
class PurchaseRepository {
    @JvmField
    var trialRefreshes = 0

    fun refreshTrial() {
        trialRefreshes++
    }
}
