package app.core

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.UserManager
import android.provider.CalendarContract.Instances
import android.text.format.Time
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.Continuation

/** Reads event instances from the calendar provider. */
class CalendarRepository(private val context: Context) {
    /** Hands each visible instance between begin and end, in the given order, to the row handler. */
    fun query(begin: Long, end: Long, projection: Array<String>, selectionArgs: Array<String>, orderBy: String, rowHandler: (Cursor) -> Unit) {
        val uri = Instances.CONTENT_URI.buildUpon().also {
            ContentUris.appendId(it, begin)
            ContentUris.appendId(it, end)
        }.build()
        context.contentResolver.query(uri, projection, "${Instances.VISIBLE}=?", selectionArgs, orderBy)?.use {
            while (it.moveToNext()) rowHandler(it)
        }
    }

    companion object {
        val projection = arrayOf(Instances.EVENT_ID, Instances.BEGIN, Instances.END, Instances.ALL_DAY, Instances.START_DAY, Instances.END_DAY)
        val selectionArgs = arrayOf("1")
    }
}

/**
 * Turns rows of CalendarRepository.projection into events. All-day instances are stored at UTC midnight;
 * they are moved to the local midnight, and then the list needs sorting again.
 */
class EventRecurrenceFormatter(
    private val result: QueryResult,
    repository: CalendarRepository,
    private val timeZone: TimeZone,
    private val events: MutableList<CalendarEvent>,
) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        val allDay = row.getInt(3) != 0
        var begin = row.getLong(1)
        var end = row.getLong(2)
        if (allDay && timeZone.getOffset(begin) != 0) {
            begin -= timeZone.getOffset(begin)
            end -= timeZone.getOffset(end)
            result.needsMerge = true
        }
        events += CalendarEvent(row.getInt(4), row.getInt(5), allDay, begin, end, row.getLong(0))
    }
}

class QueryResult {
    var needsMerge = false
}

data class CalendarEvent(val startDay: Int, val endDay: Int, val allDay: Boolean, val begin: Long, val end: Long, val eventId: Long)

class CalendarEventsModel(val calendarRepository: CalendarRepository)

/** The Julian day of the calendar's date in its time zone. */
@Suppress("DEPRECATION")
fun julianDay(time: Calendar): Int =
    Time.getJulianDay(time.timeInMillis, (time.get(Calendar.ZONE_OFFSET) + time.get(Calendar.DST_OFFSET)) / 1000L)

typealias CalendarGranted = Runnable

typealias CalendarFollowUp = Runnable

/** The calendar widget's host: its permission requester and the cache it marks. */
class CalendarHost(val permissions: PermissionRequester, val iconCache: IconCache)

/** A set of flag bits that parts of the app mark, kept in prefs when given; source is what the settings steps read beside them. */
class IconCache @JvmOverloads constructor(
    @JvmField val prefs: android.content.SharedPreferences? = null,
    @JvmField val source: Any? = null
) : LabelCache {
    @Volatile private var held = 0L
    var flags: Long
        get() = prefs?.getLong("bitpit.launcher.key.FLAGS", held) ?: held
        set(value) {
            held = value
            prefs?.edit()?.putLong("bitpit.launcher.key.FLAGS", value)?.apply()
        }

    fun setCached(on: Boolean, mask: Long) {
        flags = if (on) flags or mask else flags and mask.inv()
    }
}

/** Asks for runtime permissions through an activity that hands on its onRequestPermissionsResult. */
class PermissionRequester(private val activity: Activity) {
    private val waiting = HashMap<Int, CompletableDeferred<Boolean>>()
    private var nextCode = 1

    /** True if the permission is held or the user grants it. */
    suspend fun requestPermission(permission: String): Boolean {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true
        val answer = CompletableDeferred<Boolean>()
        val code = nextCode++
        waiting[code] = answer
        activity.requestPermissions(arrayOf(permission), code)
        return answer.await()
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        waiting.remove(requestCode)?.complete(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}

/** An activity that asks for the phone permission before a call. */
open class PhoneActivity : BaseActivity() {
    val permissions = PermissionRequester(this)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        this.permissions.onRequestPermissionsResult(requestCode, grantResults)
    }
}

object Timeouts {
    suspend fun <T> runOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeMillis, block)
}

/** Waits until the user's storage is unlocked (after a reboot it stays locked until the first unlock). */
class ContextCheckBlock(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        val users = context.getSystemService(UserManager::class.java) ?: return null
        while (!users.isUserUnlocked) delay(50)
        return true
    }
}
