/*
 * Tests the calendar and phone permission flows, the loading of calendar instances through a
 * provider registered for the calendar authority, and the identity and content rules of calendar
 * and review tiles. Permission requests start through async on the Unconfined dispatcher, so they
 * reach the activity before the test reads them, and the test answers through
 * onRequestPermissionsResult. Loading runs against FakeCalendarProvider with New York as the
 * default time zone, and the old zone is restored in finally. runTest's virtual clock times the
 * context check's wait.
 */
package app.core

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.UserManager
import android.provider.CalendarContract
import android.text.format.DateFormat
import androidx.test.core.app.ApplicationProvider
import bitpit.launcher.R
import bitpit.launcher.backend.weather.model.DailyWeatherDataPoint
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The calendar provider's instances table in SQLite; Robolectric serves no calendar provider. */
    class FakeCalendarProvider : ContentProvider() {
        // A null path gives an in-memory database, holding only the instances table with the
        // columns the test inserts.
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE instances (event_id INTEGER, begin INTEGER, end INTEGER, allDay INTEGER, startDay INTEGER, endDay INTEGER, visible INTEGER)")
        }

        override fun onCreate() = true
        // The URI's last two path segments are the window's begin and end. The caller's selection
        // is wrapped and an overlap test appended, so a row matches when it starts before the
        // window's end and ends after its start. args must be non-null, since they are spread
        // ahead of end and begin.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            uri.pathSegments.takeLast(2).let { (begin, end) ->
                db.query("instances", projection, "($selection) AND begin < ? AND end > ?", arrayOf(*args!!, end, begin), null, null, order)
            }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun calendarAsksForItsPermissionThenReadsTheComingDaysInAgendaOrder() = runTest {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cache = IconCache()
        val ran = mutableListOf<String>()
        val host = CalendarHost(activity.permissions, cache)
        // Unconfined runs the request up to its first suspension, so the permission request exists
        // when the next line reads it.
        val asking = async(Dispatchers.Unconfined) { requestCalendarPermission(host, { ran += "granted" }, { ran += "follow-up" }) }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALENDAR), asked.requestedPermissions.toList())
        // A denial finishes the request without running either callback and leaves the cache flags
        // at 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        asking.await()
        assertTrue(ran.isEmpty())
        assertEquals(0L, cache.flags)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Once the permission is already held, a request runs the granted callback, then the
        // follow-up, and sets the flags to 2.
        requestCalendarPermission(host, { ran += "granted" }, { ran += "follow-up" })
        assertEquals(listOf("granted", "follow-up"), ran)
        assertEquals(2L, cache.flags)

        // Nothing serves the calendar authority until the fake is registered.
        assertNull(app.contentResolver.acquireContentProviderClient(CalendarContract.AUTHORITY))
        val provider = Robolectric.setupContentProvider(FakeCalendarProvider::class.java, CalendarContract.AUTHORITY)
        val zone = TimeZone.getDefault()
        // In New York, local midnight and UTC midnight differ, so the all-day row stored at UTC
        // midnight must be turned into a local time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val midnight = Calendar.getInstance().also(LocaleSync::moveToStartOfDay)
            val start = midnight.timeInMillis
            val today = julianDay(midnight)
            val utcMidnight = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            val hour = 3_600_000L
            // id, begin, end, allDay, startDay, endDay, visible
            for (row in listOf(
                listOf(3, start - 4 * hour, start + 8 * hour, 0, today - 1, today, 1),
                listOf(2, utcMidnight, utcMidnight + 24 * hour, 1, today, today, 1),
                listOf(1, start + 9 * hour, start + 10 * hour, 0, today, today, 1),
                listOf(4, start + 11 * hour, start + 12 * hour, 0, today, today, 0),
                listOf(5, start + 50 * hour, start + 51 * hour, 0, today + 2, today + 2, 1),
            )) provider.db.execSQL("INSERT INTO instances VALUES (?, ?, ?, ?, ?, ?, ?)", row.toTypedArray())

            // The window is one local day from midnight. Row 4 is not visible and row 5 lies two
            // days out, so ids 1, 2 and 3 remain, in that order.
            val events = loadCalendarEvents(CalendarEventsModel(CalendarRepository(app)), start, start + 24 * hour)
            assertEquals(listOf(1L, 2L, 3L), events.map { it.eventId })
            // The all-day event's begin comes back as local midnight, not the stored UTC value.
            assertEquals(start, events[1].begin)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun dayHeaderAndReviewTilesShowTheirContentAndDiffByIdentityAndContent() {
        val today = LocalDate.now()
        val input = TileInput(app, today, TileSettings("EEEE d MMMM"), ForecastState(Locale.US))
        val tomorrowMs = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val rain = DailyWeatherDataPoint("rain", 7.4, 12.6)
        val tomorrow = CalendarTile(input, tomorrowMs, rain)
        assertEquals(DateFormat.format("EEEE d MMMM", tomorrowMs).toString(), tomorrow.dateText.toString())
        // Temperatures are rounded, so 7.4 shows as 7 and 12.6 as 13.
        assertEquals("7° / 13°", tomorrow.summary.toString())
        assertNotNull(tomorrow.icon)
        assertEquals(R.layout.calendar_tile_header, tomorrow.layoutResId())
        // The condition "hail" yields no icon while "rain" does.
        assertNull(CalendarTile(input, tomorrowMs, DailyWeatherDataPoint("hail", 0.0, 1.0)).icon)
        val todayTile = CalendarTile(input, System.currentTimeMillis(), rain)
        // Today's tile has neither summary nor icon, even with weather given.
        assertNull(todayTile.summary)
        assertNull(todayTile.icon)

        val laterSameDay = CalendarTile(input, tomorrowMs + 3_600_000L, null)
        // Tiles for the same day are equal and the same item even an hour apart, but their
        // contents differ when one has no weather.
        assertEquals(tomorrow, laterSameDay)
        assertTrue(tomorrow.isItemSame(laterSameDay))
        assertFalse(tomorrow.isContentSame(laterSameDay))
        assertTrue(tomorrow.isContentSame(CalendarTile(input, tomorrowMs, rain)))
        assertFalse(tomorrow.isItemSame(todayTile))
        val other = object : CalendarItem(1, tomorrowMs) {
            override fun layoutResId() = 0
            override fun isContentSame(other: Any?) = false
            override fun isItemSame(other: Any?) = false
        }
        assertFalse(tomorrow.isItemSame(other))
        // isItemSame answers false for a different CalendarItem type, while isContentSame rejects
        // it with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { tomorrow.isContentSame(other) }

        val review = ReviewTile(1, "Yearly", "12 months", null, false)
        // withSelected(true) keeps item identity but changes content, while a different third
        // argument makes a different item.
        val picked = review.withSelected(true)
        assertEquals(R.layout.purchase_tile_review, picked.layoutRes)
        assertTrue(picked.areItemsTheSame(review))
        assertFalse(picked.areContentsTheSame(review))
        assertFalse(ReviewTile(1, "Yearly", "1 month", null, false).areItemsTheSame(review))
    }

    @Test
    fun callPermissionIsAskedForAndTheContextCheckAnswersInTimeOrGivesUp() = runTest {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val call = async(Dispatchers.Unconfined) { requestCallPhonePermission(activity) }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        // The request stays suspended until the result arrives.
        assertFalse(call.isCompleted)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(call.isCompleted)

        val users = shadowOf(app.getSystemService(UserManager::class.java))
        users.setUserUnlocked(false)
        // With the user locked, a coroutine unlocks it after 200 ms of virtual time, and the check
        // waits long enough to see that and answer true.
        launch { delay(200); users.setUserUnlocked(true) }
        assertTrue(delayedContextCheck(app))
        users.setUserUnlocked(false)
        // Left locked, the check gives up after exactly 1000 ms of virtual time and answers false.
        val began = testScheduler.currentTime
        assertFalse(delayedContextCheck(app))
        assertEquals(1000L, testScheduler.currentTime - began)
    }
}
