package app.core

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.ViewGroup
import bitpit.launcher.R
import bitpit.launcher.savesystem.Database
import bitpit.launcher.theming.ColorPalette
import bitpit.launcher.theming.ThemeSource
import bitpit.launcher.theming.WallpaperColorPalette
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.dsl.binds
import org.koin.dsl.module

/** DebugReporter works in the application's context. */
typealias HostContext = Context

/** A debug report is a dialog lambda: (title, 14, text) or (repository, 10, reporter). */
typealias ReportEntry = DialogActionLambda

/** Where the debug reports go: each is a dialog lambda that fills a builder. */
interface ReportSink {
    /** Shows the dialog that action fills; the handle dismisses it. */
    fun show(action: Any): DialogBuilder?
}

/**
 * Shows the reports as dialogs on the activity in front; keeps each shown one. It follows the
 * activities through the application's lifecycle callbacks.
 */
class MutableReportSink(application: Application) : ReportSink {
    var activity: Activity? = null
    val shown = ArrayList<DialogBuilder>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) = Unit
            override fun onActivityStarted(a: Activity) = Unit
            override fun onActivityResumed(a: Activity) { activity = a }
            override fun onActivityPaused(a: Activity) = Unit
            override fun onActivityStopped(a: Activity) = Unit
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) = Unit
            override fun onActivityDestroyed(a: Activity) { if (activity === a) activity = null }
        })
    }

    override fun show(action: Any): DialogBuilder? {
        val host = activity ?: return null
        val builder = DialogBuilder(host)
        (action as CodeHolder).apply2(builder)
        builder.show()
        shown.add(builder)
        return builder
    }

    /** Shows the dialog that stays with the reports. */
    fun register(action: Any) {
        DialogActionHelper.postDialogAction(this, action)
    }
}

/** Hands dialog actions to the sink on the main thread. */
object DialogActionHelper {
    class Handle {
        @Volatile var builder: DialogBuilder? = null
    }

    @JvmStatic
    fun postDialogAction(sink: ReportSink, action: Any): Handle {
        val handle = Handle()
        if (Looper.myLooper() == Looper.getMainLooper()) handle.builder = sink.show(action)
        else Handler(Looper.getMainLooper()).post { handle.builder = sink.show(action) }
        return handle
    }

    @JvmStatic
    fun dismiss(sink: ReportSink, handle: Handle, animate: Boolean) {
        Handler(Looper.getMainLooper()).post { handle.builder?.dialog?.dismiss() }
    }
}

/** A report dialog: a title and a text that can be copied (DialogActionLambda case 14). */
private fun textReport(title: CharSequence, text: CharSequence) = DialogActionLambda(title, 14, text)

/** The reports DebugReporter hands out by number: 0 media state, 1 launch count, 2 icon assistant. */
class ReportDispatch(private val reporter: DebugReporter, private val id: Int) : CodeHolder {
    override fun apply2(dialog: Any?): Any? {
        val prefs = reporter.prefs
        val report = when (id) {
            0 -> textReport("Media State", "listener connected: " + (bitpit.launcher.notification.NotificationListener.getInstance() != null) +
                "\nmedia: " + bitpit.launcher.notification.NotificationListener.getInstance()?.mediaDebug)
            1 -> textReport("Launch Count", prefs.getInt("bitpit.launcher.key.LAUNCH_COUNT", 0).toString())
            else -> textReport("Icon Assistant", "auto apply: " + prefs.getBoolean("bitpit.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED", true))
        }
        return report.apply2(dialog)
    }
}

/** A report of a map's entries, one a line: 11 domain verification. */
class MapReportEntry(private val id: Int, private val map: Map<String, String>) : CodeHolder {
    override fun apply2(dialog: Any?) = textReport("Domain Verification", map.entries.joinToString("\n") { "${it.key}: ${it.value}" }).apply2(dialog)
}

/** A report of a built text: 0 feature flags, 1 device status, 2 icon pack dump, 3 recent events. */
class BuilderReportEntry(private val id: Int, private val text: Any) : CodeHolder {
    override fun apply2(dialog: Any?) =
        textReport(listOf("Feature Flags", "Device Status", "Icon Pack Dump", "Recent Events")[id], text.toString()).apply2(dialog)
}

/** A report whose text is a string resource: 4 haptics support. */
class ResourceReportEntry(private val textRes: Int, private val id: Int) : CodeHolder {
    override fun apply2(dialog: Any?): Any? {
        val builder = dialog as DialogBuilder
        return textReport(builder.context.getText(R.string.haptics_supported_title), builder.context.getText(textRes)).apply2(dialog)
    }
}

/** The icon assistant's auto-apply toggle, as it now is. */
class ToggleReportEntry(private val enabled: Boolean, private val id: Int) : CodeHolder {
    override fun apply2(dialog: Any?) = textReport("Icon Assistant", "Auto apply " + if (enabled) "enabled" else "disabled").apply2(dialog)
}

/** The fixed reports. */
object DebugLambdas {
    @JvmField val DOMAIN_VERIFICATION_UNSUPPORTED: CodeHolder = CodeHolder { textReport("Domain Verification", "Not supported on this Android version").apply2(it) }
    @JvmField val DOMAIN_VERIFICATION_STATE_MISSING: CodeHolder = CodeHolder { textReport("Domain Verification", "No state for this app").apply2(it) }
    @JvmField val INVALID_ENTRY_LABEL: (Any?) -> CharSequence = { (it as PackDrawables.InvalidEntry).toString() }
}

object VeReportEntries {
    @JvmField val SUCCESS: CodeHolder = CodeHolder { textReport("VE", "Verified").apply2(it) }
}

/** Hands the remote config's answer on as a report (5). */
class ReportCallback(private val id: Int, private val reporter: DebugReporter) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        DialogActionHelper.postDialogAction(reporter.get<ReportSink>(), textReport("Remote Config", result.toString()))
    }
}

/** The icon assistant's state: the database and the icon pack in use. */
interface IconAssistantState {
    val database: Database
    val prefs: SharedPreferences
}

class IconAssistantStateImpl(override val database: Database, override val prefs: SharedPreferences) : IconAssistantState

interface IconAssistantSettings

class IconAssistantSettingsImpl(val prefs: SharedPreferences) : IconAssistantSettings {
    val enabled: Boolean get() = prefs.getBoolean("bitpit.launcher.key.ICON_ASSISTANT_ENABLED", false)
}

interface AutoCorrectSource {
    suspend fun correct(state: IconAssistantState, mode: OptimizeMode)
}

/** Re-links the custom icons of the pack in use (DialogActionLambda case 4) and writes the links. */
class AutoCorrectSourceImpl : AutoCorrectSource {
    override suspend fun correct(state: IconAssistantState, mode: OptimizeMode) {
        val ippn = state.prefs.getString("bitpit.launcher.key.ICON_PACK", "") ?: ""
        DialogActionLambda(IconSyncState(mode, state.database), 4, ippn).apply2(IconLinkWriter(state.database))
    }
}

/** Recorded events, kept in memory. */
class EventLog {
    class Event(val name: String, val time: Long)

    private val events = ArrayList<Event>()

    @Synchronized
    fun record(name: String, time: Long = System.currentTimeMillis()) {
        events.add(Event(name, time))
    }

    @Synchronized
    fun query(from: Long, to: Long): Iterable<Event> = events.filter { it.time in from..to }
}

interface AnalyticsTitleSource

class AnalyticsTitleSourceImpl(val prefs: SharedPreferences, private val analytics: Analytics) : AnalyticsTitleSource {
    suspend fun loadTitle(): CharSequence = "Analytics events kept: " + analytics.events.size
}

interface HapticsProbe

class HapticsHelper(context: Context) : HapticsProbe {
    val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)

    /** A view can play haptics when haptic feedback is on for it. */
    fun supports(view: ViewGroup?): Boolean = view?.isHapticFeedbackEnabled == true && vibrator?.hasVibrator() == true
}

/** Tells whether the store named installed the app. */
class AppGateway(private val context: Context) {
    fun installerCheck(store: String): Boolean =
        runCatching { context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName == store }.getOrDefault(false)
}

object ExternalChecks {
    /** The app was installed from a store, not side-loaded. */
    @JvmStatic
    fun checkSource(context: Context): Boolean =
        runCatching { context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName != null }.getOrDefault(false)

    /** The migration version the preferences hold. */
    @JvmStatic
    fun checkMigration(context: Context): Any =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getInt("bitpit.launcher.key.VERSION_NAME", 0)
}

object EmulatorCheck {
    @JvmStatic
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
}

object TimeChecks {
    /** time lies within window before now. */
    @JvmStatic
    fun isRecent(time: Long, window: Long): Boolean = System.currentTimeMillis() - time in 0 until window
}

interface TimeRecord

class TimeRecordImpl(val prefs: SharedPreferences) : TimeRecord

interface AlarmSource

class AlarmSourceImpl(private val context: Context) : AlarmSource {
    val nextTime: Long get() = context.getSystemService(AlarmManager::class.java)!!.nextAlarmClock?.triggerTime ?: 0L
}

/** A dump of the settings, for the debug build. */
class DebugDumpSource(private val prefs: SharedPreferences) {
    fun createDump(): CharSequence = prefs.all.entries.sortedBy { it.key }.joinToString("\n") { "${it.key} = ${it.value}" }
}

interface IconPackLoader

/** The icon pack in use and its drawable list. */
class IconPackLoaderImpl(private val context: Context, private val prefs: SharedPreferences) : IconPackLoader {
    class LoadedPack(val context: Context, val drawableRoot: Any?)

    fun currentPackName(): String? = prefs.getString("bitpit.launcher.key.ICON_PACK", null)?.takeIf { it.isNotEmpty() }

    suspend fun loadDrawables(name: String): LoadedPack? {
        val pack = runCatching { context.createPackageContext(name, 0) }.getOrNull() ?: return null
        return LoadedPack(pack, PackDrawables())
    }

    fun currentPackLabel(): CharSequence {
        val name = currentPackName() ?: return ""
        val pm = context.packageManager
        return runCatching { pm.getApplicationLabel(pm.getApplicationInfo(name, 0)) }.getOrDefault(name)
    }
}

/** Checks an icon pack's res/xml/drawable.xml: each item must name a drawable of the pack. */
class PackDrawables {
    data class InvalidEntry(val drawable: String) {
        override fun toString() = drawable
    }

    fun invalidIcons(pack: IconPackLoaderImpl.LoadedPack): List<InvalidEntry> {
        val res = pack.context.resources
        val xmlId = res.getIdentifier("drawable", "xml", pack.context.packageName)
        if (xmlId == 0) return emptyList()
        val out = ArrayList<InvalidEntry>()
        val parser: XmlResourceParser = res.getXml(xmlId)
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.eventType == XmlResourceParser.START_TAG && parser.name == "item") {
                val name = parser.getAttributeValue(null, "drawable") ?: continue
                if (res.getIdentifier(name, "drawable", pack.context.packageName) == 0) out.add(InvalidEntry(name))
            }
        }
        return out
    }
}

/** The wallpaper repository the app binds: the system wallpaper's colours, and the theme made from them. */
class WallpaperThemeRepository(private val prefs: SharedPreferences) : WallpaperRepository, ThemeSource {
    override val source: WallpaperSource = object : WallpaperSource {}

    /** A new wallpaper is due for the request's device type once intervalMs has passed since its last check. */
    override suspend fun checkWallpaper(request: WallpaperRequest, attempt: Int, intervalMs: Long): Any? {
        val key = "bitpit.launcher.key.WALLPAPER_LAST_CHECK_" + request.phoneId
        val now = System.currentTimeMillis()
        val due = now - prefs.getLong(key, 0L) >= intervalMs
        if (due) prefs.edit().putLong(key, now).apply()
        return due
    }

    override fun getWallpaperPalette(): WallpaperColorPalette = getPalette()

    /** Primary is the override the user chose, else the wallpaper's; onPrimary is black or white, whichever reads on it. */
    override fun getThemePalette(): ColorPalette {
        val override = prefs.getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0)
        val primary = if (override != 0) override else getPalette().primary
        val onPrimary = if (Color.luminance(primary) > 0.5f) Color.BLACK else Color.WHITE
        return ColorPalette(primary, onPrimary, primary and 0x00FFFFFF or 0x33000000)
    }
}

/** The definitions of what DebugReporter injects and gets. */
val debugReportModule = module {
    single<ReportSink>(createdAtStart = true) { MutableReportSink(get<Context>() as Application) }
    single<IconAssistantState> { IconAssistantStateImpl(get(), get()) }
    single<IconAssistantSettings> { IconAssistantSettingsImpl(get()) }
    single<AutoCorrectSource> { AutoCorrectSourceImpl() }
    single<NiagaraldLicense> { bitpit.launcher.niagarald.NiagaraldLicenseImpl() }
    single { DebugServerApi() }
    single { EventLog() }
    single<AnalyticsTitleSource> { AnalyticsTitleSourceImpl(get(), get()) }
    single<HapticsProbe> { HapticsHelper(get()) }
    single<BillingSession> { BillingSessionImpl() }
    single { AppGateway(get()) }
    single<TimeRecord> { TimeRecordImpl(get()) }
    single<PlayReferrerSource> { bitpit.launcher.play_store.PlayReferrerSourceImpl() }
    single<AlarmSource> { AlarmSourceImpl(get()) }
    single { DebugDumpSource(get()) }
    single<IconPackLoader> { IconPackLoaderImpl(get(), get()) }
    single { WallpaperThemeRepository(get()) } binds arrayOf(WallpaperRepository::class, ThemeSource::class)
}
