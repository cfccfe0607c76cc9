package app.core

import android.app.Activity
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.graphics.Paint
import android.os.Build
import android.os.Process
import android.os.Trace
import android.os.UserManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.work.ListenableWorker
import bitpit.launcher.R
import bitpit.launcher.savesystem.Database
import bitpit.launcher.secretcmd.SecretCommandException
import bitpit.launcher.settings.SettingsActivity
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import java.io.File
import kotlin.coroutines.Continuation

// The types that SecretCommandHandler injects and calls, each with the members it calls.

/** The secret command handler's dialog tasks, in the names the handler gives them. */
typealias UiMessageTask = MultiStepLambda
typealias InvalidationScope = LoadCategory

/** The restart toggles: withContext blocks that flip the hidden flag (KeyFetchCoroutine) and give its new value. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun RestartToggleTask(handler: SecretCommandHandler, completion: Continuation<*>?): suspend CoroutineScope.() -> Boolean =
    KeyFetchCoroutine(handler, completion) as suspend CoroutineScope.() -> Boolean

@Suppress("FunctionName")
fun DelayedRestartToggleTask(handler: SecretCommandHandler, completion: Continuation<*>?) = RestartToggleTask(handler, completion)

/**
 * Hands the home activity to the app scope (its dialogs show on it), then runs the command of an app link,
 * https://app.example/app-link/secret-command?cmd=..., as shareCommand builds it.
 */
fun runAppLinkCommand(handler: SecretCommandHandler, intent: Intent?): Job? {
    handler.scope.activity = handler.homeActivity
    val cmd = intent?.data?.takeIf { it.path == "/app-link/secret-command" }?.getQueryParameter("cmd") ?: return null
    return handler.scope.launch { handler.executeCommand(cmd, null) }
}

/** The app-wide coroutine scope; dialogs that it launches show on the activity in front. */
interface AppScope : CoroutineScope {
    var activity: Activity?
}

class AppScopeImpl : AppScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
    override var activity: Activity? = null
}

/** What a confirmation dialog hands back: run the command, read its help, or cancel. */
enum class ConfirmChoice { RUN, HELP, CANCEL }

/** Shows dialog tasks (CodeHolders that fill a DialogBuilder) on the scope's activity. */
object ScopeTasks {
    fun launchTask(scope: AppScope, task: CodeHolder): Job = scope.launch { show(scope, task) }

    suspend fun runTask(scope: AppScope, task: ConfirmCommandTask): ConfirmChoice {
        withContext(Dispatchers.Main) {
            show(scope, task).dialog?.setOnCancelListener { task.result.complete(ConfirmChoice.CANCEL) }
        }
        return task.result.await()
    }

    private fun show(scope: AppScope, task: CodeHolder): DialogBuilder {
        val builder = DialogBuilder(checkNotNull(scope.activity) { "No activity to show the dialog on" })
        task.apply2(builder)
        builder.show()
        return builder
    }
}

private fun CodeHolder(block: (Any?) -> Unit) = object : CodeHolder {
    override fun apply2(value: Any?): Any? = block(value)
}

/** Asks whether to run a command: Run, Help (the secret-commands article) or Cancel. */
class ConfirmCommandTask(val command: ParsedSecretCommand, mask: Int, val handler: SecretCommandHandler) : CodeHolder {
    val result = CompletableDeferred<ConfirmChoice>()

    override fun apply2(value: Any?): Any? {
        val builder = value as DialogBuilder
        builder.setTitle(builder.context.getText(R.string.secret_command_confirm_title))
        DialogBuilders.setMessage(builder, command.text, false, false, 6)
        builder.options.autoDismiss = true
        builder.addButton(builder.context.getText(R.string.button_help), CodeHolder { result.complete(ConfirmChoice.HELP) }, false)
        builder.addButton(builder.context.getText(android.R.string.cancel), CodeHolder { result.complete(ConfirmChoice.CANCEL) }, false)
        builder.addButton(builder.context.getText(R.string.secret_command_run), CodeHolder { result.complete(ConfirmChoice.RUN) }, false)
        return Unit
    }
}

/** Tells that the typed command is none of the secret commands. */
class InvalidCommandTask(val cmd: String, mask: Int) : CodeHolder {
    override fun apply2(value: Any?): Any? {
        val builder = value as DialogBuilder
        builder.setTitle(builder.context.getText(R.string.secret_command_invalid))
        DialogBuilders.setMessage(builder, "/$cmd", false, false, 6)
        DialogBuilders.addButton(builder, builder.context.getText(R.string.button_okay), null, false, false, false, null, 62)
        return Unit
    }
}

/**
 * A command as typed: its word, then parameters, separated by dots ("widget-width.4.l").
 */
class ParsedSecretCommand(val type: SecretCommandType, val params: List<String>) {
    val text: String get() = "/" + (listOf(type.word) + params).joinToString(".")

    companion object {
        /** The command, or null when its word names no command. */
        @Suppress("UNUSED_PARAMETER")
        fun isValid(cmd: String, settingsManager: SettingsManager): ParsedSecretCommand? {
            val parts = cmd.trim().removePrefix("/").split(".")
            val type = SecretCommandType.entries.firstOrNull { it.word == parts[0].lowercase() } ?: return null
            return ParsedSecretCommand(type, parts.drop(1))
        }
    }
}

/** The secret commands, in the order of SecretCommandHandler's dispatch; the word is the name in lower case, dashed. */
enum class SecretCommandType(val allowsParams: Boolean = false) {
    TOGGLE_TOOLBAR, SETUP_APP_SHORTCUT, SHOW_HOME_SETTINGS, TOGGLE_WIDGETS, IMPORT_NOTIFICATIONS,
    CLEAR_SEARCH_HISTORY, REFRESH_ICON_CACHE, REBUILD_LAYOUT, REBUILD_SEARCH_INDEX, SYNC_NOW,
    EXPORT_DATABASE, FAB_CHARACTERS(true), SHOW_LOGS, SET_UP_WORK_PROFILE, RESET_GRID,
    UPLOAD_CUSTOM_ICONS, UPLOAD_USAGE_REPORT, CREATE_BACKUP, RESTORE_BACKUP, TOGGLE_FLAG_AND_RESTART,
    TOGGLE_FLAG_AND_RESTART_LATER, TEST_CRASH, DEBUG_ACTION, DUMP_NOTIFICATION_LOG, CLEAR_ICON_CACHE,
    RESET_TIPS, GRANT_STORAGE_ACCESS, DUMP_STATE, IMPORT_LAYOUT, CLEAR_NOTIFICATION_STORE,
    REFRESH_WEATHER, RESTORE_SYNC, RELOAD_ICONS, RELOAD_LABELS, RELOAD_APPS,
    EXPORT_LAYOUT, CLEAR_WALLPAPER_CACHE, ENABLE_SECRET_SETTINGS, BATCHED_NOTIFICATIONS, SHOW_ONBOARDING,
    FONT_METRICS, APPLY_FONT, RESET_ONBOARDING, RELOAD_ICON_PACKS, VIEW_HIERARCHY,
    APPLY_THEME, START_TRACING, STOP_TRACING, REFRESH_REMOTE_CONFIG, RECREATE_HOME,
    RESET_DATABASE, CLEAR_NOTIFICATIONS, RESET_ICON_VOTING, RESET_BADGES, ICON_PACK_INFO,
    RESTORE_PURCHASES, TOGGLE_EXTERNAL_PURCHASE, RESET_WIDGET_SETTINGS, RELOAD_WIDGETS, RELOAD_SETTINGS,
    REFRESH_SHORTCUTS, DEVICE_INFO, RESET_DOCK, DEBUG_INFO, TOGGLE_LAUNCHER_PROMPT,
    TOGGLE_HOME_TO_SEARCH, WIDGET_WIDTH(true), WIDGET_HEIGHT(true), RESET_PROFILES, APP_LINK_TEST,
    RESET_WIDGET_HOST, TOGGLE_LOCK_SCREEN_WORKAROUND, EXIT_EDIT_MODE, TOGGLE_APP_CLOSE_ANIMATION, EXPORT_HOME_LAYOUT,
    PIN_SHORTCUTS, CLEAR_RECENT_SEARCHES, TOGGLE_CALENDAR_OPEN_DIRECTLY, ARCADE, ICON_SHAPE,
    SYNC_NOTIFICATION_LISTENER, MIGRATE_SETTINGS, REINDEX_CONTACTS, SYNC_CALENDAR, TOGGLE_WORK_SECTION,
    CREATE_SHORTCUT(true), SHARE(true);

    val word: String get() = name.lowercase().replace('_', '-')
}

object LauncherUtils {
    fun openUrl(context: Context, url: String) = UrlOpener.openUrl(context, url)
}

/** Flips a boolean preference and gives its new value; commit writes it at once (before a restart). */
object PreferenceToggles {
    @JvmStatic
    fun toggle(prefs: SharedPreferences, key: String, default: Boolean, commit: Boolean): Boolean {
        val value = !prefs.getBoolean(key, default)
        val editor = prefs.edit().putBoolean(key, value)
        if (commit) editor.commit() else editor.apply()
        return value
    }
}

object SdkVersions {
    val isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    val supportsIconShapes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

/** Whether the app was installed by the Play Store, read off the install source. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PlayStoreInstallCheck(context: Context, completion: Continuation<*>?): suspend CoroutineScope.() -> Boolean = {
    val pm = context.packageManager
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        pm.getInstallSourceInfo(context.packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION") pm.getInstallerPackageName(context.packageName)
    }
    installer == "com.android.vending"
}

interface SecretSettings {
    fun setEnabled(enabled: Boolean)
}

class SecretSettingsImpl(private val prefs: SharedPreferences) : SecretSettings {
    override fun setEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY, enabled).apply()

    companion object {
        const val KEY = "bitpit.launcher.key.SECRET_SETTINGS_ENABLED"
    }
}

/** The apps' labels and icons, as the app drawer shows them; invalidating loads again what the scope names. */
interface AppRepository {
    fun invalidate(scope: InvalidationScope)
}

/**
 * The drawer's data: the icons are loaded again by the cells, drawn anew over the entries already loaded; the labels, and
 * all of the apps' properties, by loading the entries again. The secret commands, the migration and the clean-up use it.
 */
class AppRepositoryImpl(private val home: HomeScreen) : AppRepository {
    override fun invalidate(scope: InvalidationScope) {
        val drawer = home.drawerController ?: return
        if (scope == LoadCategory.ALL_ICONS) drawer.loadManager.scope.launch { drawer.render() } else drawer.reload()
    }
}

interface SettingsManager

interface HomeSettings {
    val searchController: SearchController
    fun closeOverlays()
    fun setEditMode(editMode: Boolean)
}

/** The home screen's settings; its search, which the app drawer shows, is the one overlay that closes. */
class HomeSettingsImpl(context: Context) : HomeSettings {
    override val searchController = SearchController(context)
    var inEditMode = false
    override fun closeOverlays() {
        searchController.isOpen = false
    }

    override fun setEditMode(editMode: Boolean) {
        inEditMode = editMode
    }
}

interface WidgetSettings

/** Whether the home screen shows its widgets. */
class WidgetSettingsImpl(private val prefs: SharedPreferences) : WidgetSettings {
    var refreshes = 0
    fun toggle(): Boolean = PreferenceToggles.toggle(prefs, KEY, true, false)
    fun refresh(reason: Any?, mask: Int) {
        refreshes++
    }

    fun reset() = prefs.edit().remove(KEY).apply()

    companion object {
        const val KEY = "bitpit.launcher.key.SHOW_WIDGETS"
    }
}

interface WidgetHost

/** A widget on the home screen: its flags (0x40: left-aligned) and size in cells. */
class HomeWidget(val id: Int, var flags: Int = 0, var width: Int = 4, var height: Int = 2)

class WidgetLayout(val widgets: MutableList<HomeWidget> = ArrayList())

/** The widgets the home screen holds: the rows of the database's Widget table. */
class WidgetHostImpl(private val database: Database) : WidgetHost {
    val layout: WidgetLayout
        get() = database.readableDatabase.rawQuery("SELECT id, flags, width, height FROM Widget", null).use {
            val widgets = ArrayList<HomeWidget>()
            while (it.moveToNext()) widgets.add(HomeWidget(it.getInt(0), it.getInt(1), it.getInt(2), it.getInt(3)))
            WidgetLayout(widgets)
        }

    fun resetWidgets() = database.writableDatabase.execSQL("DELETE FROM Widget")
}

interface WidgetUpdater {
    fun updateWidget(widget: HomeWidget, flags: Int = widget.flags, width: Int = widget.width)
}

/** Writes a widget's flags and size to its row of the Widget table. */
class WidgetUpdaterImpl(private val database: Database) : WidgetUpdater {
    override fun updateWidget(widget: HomeWidget, flags: Int, width: Int) {
        widget.flags = flags
        widget.width = width
        database.writableDatabase.execSQL("UPDATE Widget SET flags = ?, width = ?, height = ? WHERE id = ?",
            arrayOf<Any>(flags, width, widget.height, widget.id))
    }

    fun updateAll(widgets: Iterable<HomeWidget>, update: (HomeWidget) -> Unit) = widgets.forEach(update)
}

/** Sets every widget's height. */
class WidgetHeightUpdate(val updater: WidgetUpdater, val height: Int, val handler: SecretCommandHandler) : (HomeWidget) -> Unit {
    override fun invoke(widget: HomeWidget) {
        widget.height = height
        updater.updateWidget(widget)
    }
}

interface WidgetPadding

class WidgetPaddingImpl(private val prefs: SharedPreferences) : WidgetPadding {
    fun setTopPadding(padding: Int) = prefs.edit().putInt("bitpit.launcher.key.WIDGET_TOP_PADDING", padding).apply()
}

interface ProfileManager

/** The contextual profiles, kept in the database's ContextualProfile table. */
class ProfileManagerImpl(private val database: Database) : ProfileManager {
    fun resetProfiles() {
        database.writableDatabase.delete("ContextualProfile", null, null)
    }
}

interface LauncherSettings

/** isPro is the purchase the billing service reports: without one it is false. */
class LauncherSettingsImpl(val preferences: SharedPreferences, private val billing: BillingManager) : LauncherSettings {
    val isPro: Boolean get() = (billing as BillingManagerImpl).purchased

    fun setSuppressLauncherPrompt(suppress: Boolean) =
        preferences.edit().putBoolean("bitpit.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", suppress).apply()
}

fun interface NotificationFilter {
    fun accepts(packageName: String): Boolean
}

/** The notifications the launcher keeps, with a log of what happened to them. */
class NotificationStore(private val context: Context) {
    val keys = LinkedHashSet<String>()
    val log = ArrayList<String>()

    fun importFrom(filter: NotificationFilter) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        for (n in manager.activeNotifications) if (filter.accepts(n.packageName)) keys.add(n.key)
        log.add("imported ${keys.size}")
    }

    fun dumpLog() = log.forEach { Log.i("NotificationStore", it) }

    fun clearAll() {
        keys.clear()
        log.add("cleared")
    }
}

interface SearchHistory

/** The searches typed on the home screen, in the SearchHistory table. */
class SearchHistoryDao(val database: Database) {
    fun clear() {
        create()
        database.writableDatabase.execSQL("DELETE FROM SearchHistory")
    }

    private fun create() = database.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS SearchHistory (query TEXT NOT NULL)")
}

class SearchHistoryImpl(val dao: SearchHistoryDao) : SearchHistory

/** Runs a database write in one transaction. */
object DatabaseTasks {
    fun runInTransaction(database: Database, task: Runnable) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            task.run()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

class ClearHistoryTask(val mode: Int, val dao: SearchHistoryDao) : Runnable {
    override fun run() = dao.clear()
}

enum class ProfileType { WORK }

/** Starts the system's set-up of a profile. */
class ProfileLauncher(private val context: Context) {
    fun launch(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

object ProfileSetup {
    fun setUpProfile(profiles: UserProfiles, launcher: ProfileLauncher, errors: ErrorReporter, extra: Any?, type: ProfileType) {
        if (profiles.hasWorkProfile()) return
        try {
            launcher.launch(Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)
                .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME, "bitpit.launcher"))
        } catch (e: android.content.ActivityNotFoundException) {
            errors.report(e, extra)
        }
    }
}

/** Backs the preferences up to a file in the app's files, and restores them from it. */
class BackupManager(private val context: Context, private val prefs: SharedPreferences) {
    val file = File(context.filesDir, "backup.properties")

    fun createBackup() {
        val props = java.util.Properties()
        for ((k, v) in prefs.all) if (v is String || v is Boolean || v is Int) props[k] = "${v.javaClass.simpleName}:$v"
        file.outputStream().use { props.store(it, null) }
    }

    fun restoreBackup() {
        val props = java.util.Properties()
        try {
            file.inputStream().use { props.load(it) }
        } catch (e: java.io.FileNotFoundException) {
            throw SecretCommandException("No backup to restore", e)
        }
        val editor = prefs.edit()
        for (k in props.stringPropertyNames()) {
            val (type, v) = props.getProperty(k).split(":", limit = 2)
            when (type) {
                "Boolean" -> editor.putBoolean(k, v.toBoolean())
                "Integer" -> editor.putInt(k, v.toInt())
                else -> editor.putString(k, v)
            }
        }
        editor.apply()
    }
}

/** The chosen font (FontStore keeps it). */
interface FontSettings {
    val typeface: android.graphics.Typeface
}

/** How large a font's letters draw beside the default's. */
class FontMetrics(val scale: Float)

class FontMetricsCalculator(private val fontManager: FontManagerImpl) {
    fun calculate(primary: Boolean, uppercase: Boolean): FontMetrics {
        val paint = Paint().apply { typeface = fontManager.typeface; textSize = 100f }
        val reference = Paint().apply { textSize = 100f }
        val text = if (uppercase) "H" else "x"
        return FontMetrics(paint.measureText(text) / reference.measureText(text))
    }
}

interface FontManager

class FontManagerImpl : FontManager {
    var typeface: android.graphics.Typeface = android.graphics.Typeface.DEFAULT
    val metricsCalculator = FontMetricsCalculator(this)
    fun applyFont(settings: FontSettings) {
        typeface = settings.typeface
    }
}

/** The installed icon packs: apps that answer the icon-pack intent. */
class IconPackRepository(private val context: Context) {
    val packs = ArrayList<String>()
    fun reload() {
        packs.clear()
        context.packageManager.queryIntentActivities(Intent("org.adw.launcher.THEMES"), 0)
            .mapTo(packs) { it.activityInfo.packageName }
    }
}

interface ThemeManager

/** Applies the theme colour stored by the colour picker to the activity in front. */
class ThemeManagerImpl(private val prefs: SharedPreferences) : ThemeManager {
    fun applyTheme(scope: AppScope): Job = scope.launch {
        val color = prefs.getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0)
        scope.activity?.window?.statusBarColor = color
    }
}

interface TracingSettings

class TracingSettingsImpl : TracingSettings {
    var tracing = false
    fun start() {
        Trace.beginSection("launcher")
        tracing = true
    }

    fun stop() {
        if (tracing) Trace.endSection()
        tracing = false
    }
}

interface DockController

/** The apps in the dock, stored in the preferences; a reset empties it. */
class DockControllerImpl(private val prefs: SharedPreferences) : DockController {
    fun reset() = prefs.edit().remove("bitpit.launcher.key.DOCK_ITEMS").apply()
}

/** Shows what a report of the app's state would carry. */
class DebugInfoDialog(activity: HomeActivity, reporter: ErrorReporter) {
    init {
        val builder = DialogBuilder(activity)
        builder.setTitle(activity.getText(R.string.debug_info_title))
        DialogBuilders.setMessage(builder, "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})\n" +
            "reports: ${(reporter as? ErrorReporterImpl)?.reports?.size ?: 0}", false, true, 4)
        DialogBuilders.applyDefaults(builder)
        builder.show()
    }
}

interface LockScreenHelper

class LockScreenHelperImpl(val preferences: SharedPreferences) : LockScreenHelper

/** Writes the home screen's settings to a file in the app's files. */
class HomeLayoutExporter(private val context: Context) {
    val file = File(context.filesDir, "home-layout.txt")
    fun export(home: HomeSettings) {
        file.writeText("editMode=${(home as HomeSettingsImpl).inEditMode}\n")
    }
}

interface ShortcutRepository

/** The app shortcuts the launcher can pin, from LauncherApps. */
class ShortcutRepositoryImpl(private val context: Context) : ShortcutRepository {
    fun getShortcuts(): List<ShortcutInfo> {
        val apps = context.getSystemService(LauncherApps::class.java)!!
        if (!apps.hasShortcutHostPermission()) return emptyList()
        val query = LauncherApps.ShortcutQuery().setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC)
        return apps.getShortcuts(query, Process.myUserHandle()) ?: emptyList()
    }
}

interface ShortcutPinner

class ShortcutPinnerImpl(private val context: Context) : ShortcutPinner {
    fun pinAll(shortcuts: List<ShortcutInfo>) {
        val apps = context.getSystemService(LauncherApps::class.java)!!
        for ((pkg, list) in shortcuts.groupBy { it.`package` }) apps.pinShortcuts(pkg, list.map { it.id }, Process.myUserHandle())
    }
}

/** What the arcade game is built with. */
internal class ArcadeDependencies(
    val context: Context,
    val iconLoader: Any?,
    val scope: CoroutineScope,
    val hapticFeedback: TransitionProvider,
    val themeManager: ThemeManager,
    val preferences: SharedPreferences,
    val scoreStore: Analytics,
    val fontManager: FontManager,
)

/** Picks the shape of the app icons. */
class IconShapeManager(private val scope: AppScope) {
    fun showPicker() {
        val activity = checkNotNull(scope.activity)
        val builder = DialogBuilder(activity)
        builder.setTitle(activity.getText(R.string.icon_shape_title))
        for (shape in listOf("circle", "squircle", "square")) {
            DialogBuilders.addChoice(builder, shape, shape, null, null, false, 124)
        }
        DialogBuilders.applyDefaults(builder)
        builder.show()
    }
}

/** Keeps the notification listener's view of the notifications in step with the store; its runner runs what is posted. */
class ListenerSyncHelper(val store: NotificationStore, scope: CoroutineScope) {
    val runner: Any = object : TaskRunner() {
        override fun post(task: Runnable) {
            super.post(task)
            scope.launch { run() }
        }
    }
}

class SyncHelperTask(val helper: ListenerSyncHelper, val mode: Int) : Runnable {
    override fun run() = helper.store.clearAll()
}

/** Syncs through the sync server that the start-up's sync uses, with its pending changes, what came back and the time. */
class Syncer(private val deps: SyncDependencies) {
    /** Sends the pending changes and keeps the other devices' changes that come back. */
    fun syncNow() = SyncJob().apply {
        input = deps.input
        output = deps.output
        store = deps.store
        client = deps.client
    }.run()

    /** Takes back all that the server holds; restored when it held anything. */
    @Suppress("UNUSED_PARAMETER")
    fun restore(home: HomeSettings, listener: RestoreListener) {
        val held = deps.client.exchange(emptyList(), 0L)
        deps.output.received.addAll(held)
        listener.onRestored(held.isNotEmpty())
    }
}

class SyncService(deps: SyncDependencies) {
    private val syncer = Syncer(deps)
    fun getSyncer() = syncer
}

/** An upload worker's work: sends the table's rows to the upload server; it fails when the server can't be reached. */
fun uploadTable(name: String, table: String): ListenableWorker.Result {
    val koin = GlobalContext.get()
    val rows = koin.get<Database>().readableDatabase.rawQuery("SELECT * FROM $table", null).use {
        val rows = ArrayList<String>()
        while (it.moveToNext()) rows.add((0 until it.columnCount).joinToString(",") { i -> it.getColumnName(i) + "=" + it.getString(i) })
        rows
    }
    return try {
        koin.get<UploadServer>().upload(name, rows)
        ListenableWorker.Result.success()
    } catch (e: java.io.IOException) {
        ListenableWorker.Result.failure()
    }
}

/** The contacts that the search finds, by name. */
class ContactsIndexer(private val context: Context) {
    val names = ArrayList<String>()
    fun reindex() {
        names.clear()
        if (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return
        context.contentResolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI,
            arrayOf(android.provider.ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
            while (it.moveToNext()) names.add(it.getString(0))
        }
    }
}

interface CalendarSync

class CalendarSyncImpl(private val context: Context) : CalendarSync {
    var lastSync = 0L
    fun sync() {
        lastSync = System.currentTimeMillis()
    }
}

/** The grab-bag of home-screen and debug actions the secret commands reach. */
class WidgetHelper(private val activity: HomeActivity) {
    private val prefs: SharedPreferences get() = activity.getSharedPreferences(activity.packageName + "_preferences", 0)

    private fun removeKeys(part: String) {
        val editor = prefs.edit()
        prefs.all.keys.filter { it.contains(part) }.forEach { editor.remove(it) }
        editor.apply()
    }

    private fun showText(title: CharSequence, text: CharSequence) {
        val builder = DialogBuilder(activity)
        builder.setTitle(title)
        DialogBuilders.setMessage(builder, text, true, true, 0)
        DialogBuilders.applyDefaults(builder)
        builder.show()
    }

    private fun toast(text: CharSequence) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

    fun setupAppShortcut() = activity.startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
    fun showHomeSettings() = activity.startActivity(Intent(activity, SettingsActivity::class.java))
    fun refreshIconCache() = File(activity.cacheDir, "icons").deleteRecursively().let { File(activity.cacheDir, "icons").mkdirs() }
    fun rebuildLayout() = activity.contentRoot.requestLayout()
    fun exportDatabase() = activity.getDatabasePath(Database.NAME).copyTo(File(activity.filesDir, "export/" + Database.NAME), true)
    fun showLogs() = showText("Logs", (GlobalContext.get().get<ErrorReporter>() as ErrorReporterImpl).reports.joinToString("\n"))
    fun resetGrid() = removeKeys("GRID")
    fun throwTestCrash(): Nothing = throw RuntimeException("Test crash")
    fun clearIconCache() = File(activity.cacheDir, "icons").deleteRecursively()
    fun resetTips() = removeKeys("TIP")
    fun grantStorageAccess() = activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
    fun dumpState() = prefs.all.forEach { (k, v) -> Log.i("State", "$k = $v") }
    fun importLayout() = prefs.edit().putString("bitpit.launcher.key.HOME_LAYOUT", try {
        File(activity.filesDir, "layout.txt").readText()
    } catch (e: java.io.FileNotFoundException) {
        throw SecretCommandException("No layout to import", e)
    }).apply()
    fun exportLayout() = File(activity.filesDir, "layout.txt").writeText(prefs.getString("bitpit.launcher.key.HOME_LAYOUT", "")!!)
    fun clearWallpaperCache() = removeKeys("WALLPAPER")
    fun showOnboarding() = prefs.edit().putBoolean("bitpit.launcher.key.ONBOARDING_DONE", false).apply()
    fun resetOnboarding() = removeKeys("ONBOARDING")
    fun resetDatabase() = activity.deleteDatabase(Database.NAME)
    fun clearNotifications() = activity.getSystemService(NotificationManager::class.java)!!.cancelAll()
    fun resetBadges() = removeKeys("BADGE")
    fun showIconPackInfo() = showText("Icon pack", prefs.getString("bitpit.launcher.key.ICON_PACK", "none")!!)
    fun reloadWidgets() = activity.contentRoot.invalidate()
    fun refreshShortcuts() = toast("${ShortcutRepositoryImpl(activity).getShortcuts().size} shortcuts")
    fun showDeviceInfo() = showText("Device", "${Build.MANUFACTURER} ${Build.MODEL}\nAndroid ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})")
    fun migrateSettings() = removeKeys("_LEGACY")
    fun showViewHierarchy(root: ViewGroup?) = showText("Views", buildString { if (root != null) describe(root, 0) })

    private fun StringBuilder.describe(view: View, depth: Int) {
        append("  ".repeat(depth)).append(view.javaClass.simpleName).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }
}
