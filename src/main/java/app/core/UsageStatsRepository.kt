/*
 * Reads app-usage statistics for the current user and publishes them, and also loads hourly stats
 * with a one-time usage-access request. refreshUsage turns the span from local start of day to now
 * into a TimeRange for queryUsage. queryUsage reads on the IO dispatcher and publishes a
 * UsageStatsEvent only when a list came back. fetchUsageWithRetry is a separate path that returns
 * its stats to the caller.
 */
package app.core

import android.content.SharedPreferences

import bitpit.launcher.usage.stats.UnknownAppUseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Calendar

class UsageStatsRepository(
    private val prefs: SharedPreferences,
    private val usageDao: UsageAccess,
    private val clock: TimeSource,
    private val eventSink: UsageEventSink,
    private val userSource: UserSource,
    private val dispatcher: AppDispatchers,
    private val delayProvider: UsageStatsProvider,
    private val errorHandler: ErrorReporter,
) : UsageStatsSource {
    // Queries usage from the start of the current day up to now.
    suspend fun refreshUsage() {
        val calendar = Calendar.getInstance()
        // nowMs is read before moveToStartOfDay is applied to the same calendar instance, because
        // dayStart is read from that calendar afterwards.
        val nowMs = calendar.timeInMillis
        LocaleSync.moveToStartOfDay(calendar)
        val dayStart = calendar.timeInMillis
        queryUsage(
            TimeRange(
                dayStart,
                nowMs,
            ),
        )
    }

    suspend fun queryUsage(range: TimeRange) {
        val user = userSource.user
        val stats: List<*>? =
            try {
                withContext(Dispatchers.IO) { usageDao.queryUsage(range, user) }
            } catch (e: UnknownAppUseException) {
                // An UnknownAppUseException is reported and stats become null, so nothing is
                // published; other exceptions reach the caller.
                errorHandler.report(e, null)
                null
            }
        if (stats == null) {
            return
        }
        val event = UsageStatsEvent(1, stats)
        eventSink.publish(event)
    }

    // Loads hourly stats; if that fails without usage access, asks for it once and retries.
    suspend fun fetchUsageWithRetry(range: TimeRange): List<*>? {
        try {
            // The second argument is one hour in milliseconds: 60 × 60,000 = 3,600,000.
            return delayProvider.loadStats(range, 60L * 60_000L)
        } catch (e: UnknownAppUseException) {
            // If access is already held, the missing permission was not the cause, so the
            // exception is rethrown unchanged.
            if (usageDao.hasPermission()) {
                throw e
            }
        }
        val granted =
            if (usageDao.hasPermission()) {
                true
            } else {
                // The request runs on the main dispatcher; its boolean result decides whether a
                // retry happens.
                withContext(Dispatchers.Main) { usageDao.requestPermission() }
            }
        if (!granted) {
            return null
        }
        // Only one retry is made, and an exception from it reaches the caller.
        return delayProvider.loadStats(range, 60L * 60_000L)
    }
}
