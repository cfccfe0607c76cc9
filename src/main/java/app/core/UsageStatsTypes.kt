package app.core

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.provider.Settings
import bitpit.launcher.usage.stats.UnknownAppUseException
import android.widget.TextView
import android.widget.Toast
import bitpit.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.bind
import org.koin.dsl.module
import java.util.Calendar
import kotlin.coroutines.resume

/** Reads the platform's app usage stats, and asks the user for usage access. */
class UsageAccess(private val context: Context) {
    /** The daily stats that overlap the range; an app can read its own user's stats only. */
    fun queryUsage(range: TimeRange, user: UserHandle?): List<UsageStats> {
        if (!hasPermission()) throw UnknownAppUseException("No usage access")
        if (user != null && user != Process.myUserHandle()) return emptyList()
        return context.getSystemService(UsageStatsManager::class.java)!!
            .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, range.startTime, range.endTime)
    }

    fun hasPermission(): Boolean {
        val mode = context.getSystemService(AppOpsManager::class.java)!!
            .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT &&
            context.checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    }

    /** Opens the usage access settings and answers, when the user is back in the app, whether access is on. */
    suspend fun requestPermission(): Boolean {
        val app = context.applicationContext as Application
        suspendCancellableCoroutine { cont ->
            val callbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    app.unregisterActivityLifecycleCallbacks(this)
                    cont.resume(Unit)
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
            app.registerActivityLifecycleCallbacks(callbacks)
            cont.invokeOnCancellation { app.unregisterActivityLifecycleCallbacks(callbacks) }
            context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return hasPermission()
    }
}

/** Splits a range into buckets and reads the usage stats of each. */
class UsageStatsProvider(private val usageAccess: UsageAccess, private val userSource: UserSource) {
    suspend fun loadStats(range: TimeRange, bucketMillis: Long): List<List<UsageStats>> = withContext(Dispatchers.IO) {
        (range.startTime until range.endTime step bucketMillis).map { start ->
            usageAccess.queryUsage(TimeRange(start, minOf(start + bucketMillis, range.endTime)), userSource.user)
        }
    }
}

/** Where usage events are published. */
fun interface UsageEventSink {
    fun publish(event: Any)
}

/** Stats of one kind, published to the usage event sink. */
data class UsageStatsEvent(val kind: Int, val stats: List<*>)

/** The program's usage sink: keeps the day's stats that the repository last published (kind 1). */
class UsageToday : UsageEventSink {
    @Volatile var stats: List<*> = emptyList<Any>()

    override fun publish(event: Any) {
        if (event is UsageStatsEvent && event.kind == 1) stats = event.stats
    }
}

/** The usage repository, with the program's clock and sink, the user's own profile and Koin's error reporter. */
val usageStatsModule = module {
    single { UsageToday() } bind UsageEventSink::class
    single {
        val access = UsageAccess(get())
        val user = UserSource(Process.myUserHandle())
        UsageStatsRepository(get(), access, Clock, get(), user, AppDispatchers, UsageStatsProvider(access, user), get())
    }
}

/**
 * The app options' usage entry: shows today's minutes of the item's app in a toast (the options close
 * on the tap) through the usage repository, which asks for usage access first when it is off.
 */
fun showUsageToday(view: TextView, item: Item) {
    val repository = GlobalContext.get().get<UsageStatsRepository>()
    val today = GlobalContext.get().get<UsageToday>()
    MainScope().launch {
        val dayStart = Calendar.getInstance().also(LocaleSync::moveToStartOfDay).timeInMillis
        repository.fetchUsageWithRetry(TimeRange(dayStart, System.currentTimeMillis())) ?: return@launch
        repository.refreshUsage()
        val millis = today.stats.sumOf { (it as UsageStats).let { s -> if (s.packageName == item.appKey.packageName) s.totalTimeInForeground else 0L } }
        Toast.makeText(view.context, view.context.getString(R.string.usage_today, item.label, millis / 60000), Toast.LENGTH_LONG).show()
    }
}

/** The user whose usage is read. */
class UserSource(val user: UserHandle)

interface UsageStatsSource

interface TimeSource

/** The dispatcher that work off the main thread runs on. */
object AppDispatchers {
    @JvmField
    val background = Dispatchers.IO
}

object LocaleSync {
    @JvmStatic
    fun moveToStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** Makes the forced locale (FORCED_LOCALE) the default one. */
    @JvmStatic
    fun sync(provider: Any, context: android.content.Context, force: Boolean) {
        val tag = (provider as ThemeState).prefs.getString("bitpit.launcher.key.FORCED_LOCALE", null) ?: return
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag(tag))
    }
}

/** The key of an item; hashValue is its hash. */
data class ItemKey(val packageName: String, val user: UserHandle?) {
    fun hashValue(): Int = hashCode()
}
