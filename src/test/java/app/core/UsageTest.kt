/*
 * Robolectric tests of usage tracking. They use the notifier, state, repository and error reporter
 * that the application's start registered in Koin. One test shows the usage-breaker notification,
 * checks its content, channel and Go home intent, and shows that starting home from that intent
 * finishes the breaker and removes the notification. The others deny usage access through AppOps,
 * seed shadow usage stats and check what the repository reports, then grant access to see the
 * retry load. They also check the app-options entry that asks for access and then toasts today's
 * minutes. waitFor idles the main looper until asynchronous results arrive.
 */
package app.core

import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import bitpit.launcher.ui.HomeActivity
import bitpit.launcher.usage.stats.UnknownAppUseException
import bitpit.launcher.usage_breaker.UsageBreakerActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.util.Calendar

/**
 * Native graphics mode makes bitmaps hold real pixels, which opaquePixels relies on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UsageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One minute in microseconds, 60 s × 1,000,000, so 25 * minute is 1,500,000,000.
     */
    private val minute = 60_000_000L

    @Test
    fun breakerNotificationShowsTheMinutesAndGoesHomeAndTheBreakerEndsWithTheBreak() = runBlocking {
        // The notifier and the state as the start joined them in Koin.
        val notifier = GlobalContext.get().get<UsageBreakerNotifier>()
        val state = GlobalContext.get().get<UsageBreakerState>()
        notifier.showUsageBreaker(25 * minute, false)
        val platform = app.getSystemService(NotificationManager::class.java)!!
        val manager = shadowOf(platform)
        // The notification id is the ordinal of USAGE_BREAKER.
        val shown = manager.getNotification(NotificationId.USAGE_BREAKER.ordinal)
        assertEquals("usage-breaker", shown.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, platform.getNotificationChannel("usage-breaker").importance)
        assertEquals("Phone used for 25m", shown.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(Notification.CATEGORY_ALARM, shown.category)
        val action = shown.actions.single()
        assertEquals("Go home", action.title.toString())
        // savedIntent is the intent wrapped in the action's PendingIntent.
        val home = shadowOf(action.actionIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The flags must be exactly these two bits and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertEquals(Icon.TYPE_BITMAP, shown.smallIcon.type)
        val icon = (shown.smallIcon.loadDrawable(app) as BitmapDrawable).bitmap
        // The small icon is a bitmap as wide as the small_icon_size dimension.
        assertEquals(app.resources.getDimensionPixelSize(bitpit.launcher.R.dimen.small_icon_size), icon.width)
        // At least one pixel with non-zero alpha shows that the icon was actually drawn.
        assertTrue(opaquePixels(icon) > 0)

        // A second call replaces the notification rather than adding one, and with true it also
        // records the no-notifications limit in the state.
        notifier.showUsageBreaker(24 * minute, true)
        assertEquals(1, manager.size())
        assertEquals("Phone used for 24m", manager.getNotification(0).extras.getString(Notification.EXTRA_TITLE))
        assertEquals(UsageLimitNotificationMicros.USAGE_BREAKER_NO_NOTIFICATIONS, state.usageLimitNotificationMicros.value)

        // Idling after setup lets the breaker run its posted start-up work before it is checked.
        val breaker = Robolectric.buildActivity(UsageBreakerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(breaker.isFinishing)
        // The notification's "Go home" completes the break: the breaker finishes and the notification goes.
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(breaker.isFinishing)
        assertEquals(0, manager.size())
    }

    @Test
    fun todaysUsageComesFromThePlatformAndWithoutAccessItAsksAndRetries() = runBlocking {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED denies usage access, so the first refresh cannot read stats.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val stats = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Five packages end exactly at the start of today, and "yesterday" ends 1 ms before it.
        val dayStart = Calendar.getInstance().also(LocaleSync::moveToStartOfDay).timeInMillis
        for (name in listOf("a", "b", "c", "d", "e", "yesterday")) {
            val time = if (name == "yesterday") dayStart - 1 else dayStart
            stats.addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(name).setFirstTimeStamp(time - 1000).setLastTimeStamp(time).build())
        }
        // The repository as the program holds it, with its clock, usage sink and error reporter.
        val repository = GlobalContext.get().get<UsageStatsRepository>()
        val today = GlobalContext.get().get<UsageToday>()
        val errors = (GlobalContext.get().get<ErrorReporter>() as ErrorReporterImpl).reports

        // Without access nothing is stored and exactly one UnknownAppUseException is reported.
        repository.refreshUsage()
        assertTrue(today.stats.isEmpty())
        assertTrue(errors.single() is UnknownAppUseException)

        // Asked for access, the user comes back without giving it: no stats.
        val range = TimeRange(dayStart, dayStart + 3 * 3_600_000L)
        // The fetch runs on MainScope, so it makes progress only when waitFor idles the main
        // looper.
        val refused = MainScope().async { repository.fetchUsageWithRetry(range) }
        waitFor { shadowOf(app).nextStartedActivity?.action == Settings.ACTION_USAGE_ACCESS_SETTINGS }
        // Starting HomeActivity stands for the user coming back from the settings screen.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { refused.isCompleted }
        assertNull(refused.await())

        // Given this time, the hourly stats load on the retry.
        val granted = MainScope().async { repository.fetchUsageWithRetry(range) }
        // Access is granted only after the settings screen has been requested, so the first
        // attempt still fails and the retry succeeds.
        waitFor { shadowOf(app).nextStartedActivity != null }
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { granted.isCompleted }
        // The three-hour range gives three lists, and all five of today's packages fall in the
        // first.
        assertEquals(listOf(5, 0, 0), granted.await()!!.map { (it as List<*>).size })

        repository.refreshUsage()
        // "yesterday" ended before the day started, so it is left out.
        assertEquals(setOf("a", "b", "c", "d", "e"), today.stats.map { (it as android.app.usage.UsageStats).packageName }.toSet())

        // 90 * minute is 5,400,000,000 µs, which the string form renders as 1h 30m.
        val top = TopAppInfo(Item().apply { key = ItemKey("a", null) }, 0, 3, 1, 90 * minute)
        assertTrue(top.toString().endsWith("estimatedUsageDuration=1h 30m)"))
    }

    @Test
    fun theAppOptionsUsageEntryAsksForAccessThenShowsTodaysMinutes() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val dayStart = Calendar.getInstance().also(LocaleSync::moveToStartOfDay).timeInMillis
        // 25 * 60,000 ms of foreground time, which the later toast shows as 25 min.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
            .setPackageName("org.example.books").setFirstTimeStamp(dayStart).setLastTimeStamp(dayStart + 1).setTotalTimeInForeground(25 * 60_000L).build())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        bitpit.launcher.Apps.install(home, Process.myUserHandle(), "org.example.books", "Books")
        showAppOptions(home, loadApps(home, Process.myUserHandle()).single(), Analytics())
        // Collects ActionEntry views depth-first and does not look inside an ActionEntry itself.
        fun entries(v: android.view.View): List<ActionEntry> =
            if (v is ActionEntry) listOf(v) else (0 until ((v as? android.view.ViewGroup)?.childCount ?: 0)).flatMap { entries((v as android.view.ViewGroup).getChildAt(it)) }
        // The entry is picked by its position in APP_OPTIONS, so the dialog's entries are taken to
        // be in that order.
        val usage = entries(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)[APP_OPTIONS.indexOf(ActionType.USAGE_STATS)]
        usage.performClick()
        waitFor { shadowOf(app).nextStartedActivity?.action == Settings.ACTION_USAGE_ACCESS_SETTINGS }
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // After access is granted and home returns, the count is shown as a toast and the options
        // dialog closes.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Books: 25 min today" }
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Checks before each idle and fails with IllegalStateException "timed out" once five seconds
     * have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Scans row-major by flat index and counts pixels whose top byte, the alpha of the ARGB value,
     * is non-zero.
     */
    private fun opaquePixels(bitmap: Bitmap) =
        (0 until bitmap.width * bitmap.height).count { bitmap.getPixel(it % bitmap.width, it / bitmap.width) ushr 24 != 0 }
}
