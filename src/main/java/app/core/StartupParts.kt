package app.core

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.niagarald.LauncherHolder
import bitpit.launcher.savesystem.Database
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

// StartupComponent's parts, the settings migration and clean-up steps' services, and the module that binds them.

class StartupCompanion {
    companion object {
        /** No first start has been recorded yet. */
        @JvmStatic
        fun isFirstLaunch(prefs: SharedPreferences): Boolean = !prefs.contains("bitpit.launcher.key.FIRST_START_TIME")
    }
}

/** Koin's { instance } definition: gives the instance declared. */
class DeclaredInstance(id: Int, private val instance: Any?) : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> Any? {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): Any? = instance
}

/** Records the first start: the time that FIRST_START_TIME keeps. */
class FirstRunFlags(private val prefs: SharedPreferences) {
    fun setFirstRun(firstRun: Boolean) {
        val edit = prefs.edit()
        if (firstRun) edit.remove("bitpit.launcher.key.FIRST_START_TIME") else edit.putLong("bitpit.launcher.key.FIRST_START_TIME", System.currentTimeMillis())
        edit.apply()
    }
}

class CleanupDependencies(@JvmField val database: Database, @JvmField val preferences: SharedPreferences, @JvmField val scope: CoroutineScope)

/** Compacts the database file on the scope and notes when it ran (LAST_AUTO_CLEANUP_DB_TIME). */
class DatabaseCleanup(scope: CoroutineScope, database: Database, preferences: SharedPreferences) {
    @JvmField
    val job = JobHelper.launch(scope, null, CleanupTask(database, preferences), 1)
}

class CleanupTask(private val database: Database, private val preferences: SharedPreferences) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        database.writableDatabase.execSQL("VACUUM")
        preferences.edit().putLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", System.currentTimeMillis()).apply()
    }
}

object TimeUtils {
    /** The time last lies less than period ms back. */
    @JvmStatic
    fun isWithinPeriod(last: Long, period: Long): Boolean = System.currentTimeMillis() - last < period
}

/**
 * Brings the settings of an older version up: runs every settings migration step and clean-up step in order, then
 * stores the current version.
 */
class VersionMigration(oldVersion: Int, silent: Boolean) {
    init {
        val koin = GlobalContext.get()
        val host = koin.get<SettingsHost>()
        runBlocking {
            @Suppress("UNCHECKED_CAST")
            for (step in 0..24) (SettingsMigrationStep(host, null, step) as suspend () -> Unit)()
            for (step in 0..9) StartupPreferenceCleanup(host, step).invoke()
        }
        koin.get<SharedPreferences>().edit().putInt("bitpit.launcher.key.VERSION_NAME", 1205).apply()
    }

    companion object
}

/** The home screen's parts: a holder of each. */
class HomeScreenDependency
class PreloadedRepository
class PreloadedController
class PreloadedManager
class PreloadedMonitor
class PreloadedTracker
class PreloadedRegistry
class PreloadedObserver
class PreloadedHandler
class Dock
class Widget
class Folder
class Panel
class Queue
class Theme
class Counter
class Store
class Grid
class Stack
class Cache
class Badge
class Sorter
class Menu
class Holder
class Timer
class Shelf
class Tile
class DepB
class DepD
class DepE

/** Items by id. */
class DataSource {
    @JvmField
    val items = LinkedHashMap<Int, Any>()
}

class DataModule(@JvmField val dataSource: DataSource)

enum class LoadMode { NONE }

/** Loads the items of the given ids from the source; the home feed. */
class DataLoader(@JvmField val source: DataSource, mode: LoadMode, @JvmField val ids: IntArray, mask: Int) {
    @JvmField
    var items: List<Any> = emptyList()

    fun load() {
        val loaded = ArrayList<Any>()
        for (id in ids) source.items[id]?.let { loaded.add(it) }
        items = loaded
    }
}

class HomeModule {
    @JvmField val dock = Dock()
    @JvmField val widget = Widget()
    @JvmField val folder = Folder()
    @JvmField val panel = Panel()
    @JvmField val queue = Queue()
    @JvmField val theme = Theme()
    @JvmField val counter = Counter()
    @JvmField val store = Store()
    @JvmField val cursor: Cursor? = null
    @JvmField val grid = Grid()
    @JvmField val source: Source? = null
    @JvmField val stack = Stack()
    @JvmField val cache = Cache()
    @JvmField val badge = Badge()
    @JvmField val sorter = Sorter()
    @JvmField val menu = Menu()
    @JvmField val holder = Holder()
    @JvmField val dataSource = DataSource()
    @JvmField val timer = Timer()
}

/** The home screen's model: its parts, and the scope its sections load in. */
class HomeModel(
    shelf: Shelf, tile: Tile, panel: Panel, queue: Queue, theme: Theme, counter: Counter,
    store: Store, cursor: Cursor?, grid: Grid, source: Source?, stack: Stack, cache: Cache,
    badge: Badge, sorter: Sorter, menu: Menu, holder: Holder, dataSource: DataSource, timer: Timer,
    widget: Widget, folder: Folder, dock: Dock
) : LauncherLoadManager()

/** The app drawer's parts: its host, work section, private space and icons. */
class SettingsPanel(context: Context) {
    @JvmField val dataSource = SectionHost(context)
    @JvmField val workSection = DatabaseQueries(dataSource)
    @JvmField val panel = PrivateSpaceState(context)
    @JvmField val iconProvider = IconProvider(context)
}

/** The screens registered to be told of the app's state. */
class ScreenRegistry {
    @JvmField
    val screens = ArrayList<HomeScreen>()

    fun register(screen: HomeScreen) {
        if (screen !in screens) screens.add(screen)
    }
}

class ScreenCallbacks(@JvmField val registry: ScreenRegistry)
class ScreenHost(@JvmField val callbacks: ScreenCallbacks)

/** The home pager: one page for each view added. */
class PagerRoot(context: Context) : RecyclerView(context) {
    @JvmField
    val pages = ArrayList<View>()

    fun addPage(page: View) {
        (page.parent as? ViewGroup)?.removeView(page)
        if (page !in pages) pages.add(page)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = pages.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
        }
        removeAllViews()
        pages.forEach { addView(it) }
    }
}

/** The four start-up tasks. */
class StartupTasks(
    context: Context, @JvmField val settings: Deferred<*>, @JvmField val storage: Deferred<*>,
    @JvmField val locale: Deferred<*>, @JvmField val theme: Deferred<*>
)

/** Reads the preferences in, so later reads find them loaded. */
class SettingsLoadTask(id: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).all
}

/** Opens the database, building or upgrading it. */
class StorageInitTask(context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = KoinJavaComponent.get<Database>(Database::class.java).writableDatabase
}

/** The locale the app shows. */
class LocaleTask(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = context.resources.configuration.locales[0]
}

/** Waits for the storage, then reads the theme's night mode. */
class ThemeTask(private val context: Context, private val storage: Deferred<*>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        storage.await()
        return context.resources.configuration.uiMode
    }
}

/** Builds the home pager on the thread that starts the app. */
class InitPagerTask(component: StartupComponent, completion: Continuation<*>?) : suspend (CoroutineScope) -> PagerRoot {
    override suspend fun invoke(scope: CoroutineScope) = PagerRoot(KoinJavaComponent.get<Context>(Context::class.java))
}

/** Waits on the app's scope for the start-up tasks to end. */
class StartupScopeContinuation(private val component: StartupComponent, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tasks = component.startupTasks
        listOf(tasks.settings, tasks.storage, tasks.locale, tasks.theme).awaitAll()
    }
}

class LazyInitializer(private val component: StartupComponent, private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        4 -> component.getKoin().get<FirstRunFlags>()
        5 -> component.getKoin().get<CleanupDependencies>()
        6 -> component.getKoin().get<SyncDependencies>()
        else -> component.getKoin().get<ServiceBundle>()
    }
}

class OnboardingController {
    @JvmField
    var active = true

    fun setActive(active: Boolean) {
        this.active = active
    }
}

/** Release notes: the loader's first group holds ChangelogProvider's rows. */
class ReleaseNotes(@JvmField val loader: ReleaseNotesLoader)

class ReleaseNotesLoader(holder: SettingsDeps, @JvmField val ioScope: CoroutineScope) : SettingsOwner(holder)

class DefaultRefresher(private val homeScreen: HomeScreen) : Refresher {
    override fun refresh() {
        homeScreen.drawerController?.reload()
    }
}

enum class NoticeTopic { NEW_YEAR_STATISTICS, ANYCON_VOTING_NOTICE, ANYCON_VOTING_RESULTS }

fun interface NoticeHandler {
    fun show(topic: NoticeTopic)
}

/** The handler of each notice topic. */
class NoticeRegistry {
    @JvmField
    val handlers = LinkedHashMap<NoticeTopic, NoticeHandler>()

    fun register(topic: NoticeTopic, handler: NoticeHandler) {
        handlers[topic] = handler
    }
}

class StatisticsNotice(@JvmField val noticeRegistry: NoticeRegistry) {
    @JvmField
    val shown = ArrayList<NoticeTopic>()
    @JvmField
    val handler = NoticeHandler { shown.add(it) }
}

class VotingNotice(@JvmField val noticeRegistry: NoticeRegistry) : NoticeHandler {
    @JvmField
    val shown = ArrayList<NoticeTopic>()
    override fun show(topic: NoticeTopic) {
        shown.add(topic)
    }
}

class VotingResults(@JvmField val noticeRegistry: NoticeRegistry) : NoticeHandler {
    @JvmField
    val shown = ArrayList<NoticeTopic>()
    override fun show(topic: NoticeTopic) {
        shown.add(topic)
    }
}

/** The changes kept on this device to be sent. */
class SyncInput {
    @JvmField
    val pending = ArrayList<String>()
}

/** The changes the last sync brought. */
class SyncOutput {
    @JvmField
    val received = ArrayList<String>()
}

/** When the last sync ended. */
class SyncStore(private val prefs: SharedPreferences) {
    var lastSync: Long
        get() = prefs.getLong("bitpit.launcher.key.LAST_SYNC_TIME", 0L)
        set(value) = prefs.edit().putLong("bitpit.launcher.key.LAST_SYNC_TIME", value).apply()
}

class SyncDependencies(
    @JvmField val store: SyncStore, @JvmField val scope: CoroutineScope, @JvmField val client: SyncClient,
    @JvmField val input: SyncInput, @JvmField val output: SyncOutput
)

/** Sends the pending changes, keeps what comes back and notes the time. */
class SyncJob {
    @JvmField var input: SyncInput? = null
    @JvmField var output: SyncOutput? = null
    @JvmField var store: SyncStore? = null
    @JvmField var client: SyncClient? = null

    fun run() {
        val sent = ArrayList(input!!.pending)
        input!!.pending.clear()
        output!!.received.addAll(client!!.exchange(sent, store!!.lastSync))
        store!!.lastSync = System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val DEFAULT_STATE: Any = Unit
    }
}

class SyncJobTask(private val job: SyncJob, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) { job.run() }
}

/** The settings a migration step works on; loadCategory reloads that part of the app drawer's data. */
open class SettingsHost(@JvmField val prefs: SharedPreferences, @JvmField val context: Context) {
    @JvmField
    val loaded = ArrayList<LoadCategory>()

    suspend fun loadCategory(category: LoadCategory) {
        loaded.add(category)
        KoinJavaComponent.get<AppRepository>(AppRepository::class.java).invalidate(category)
    }
}

typealias SettingsHolder = SettingsHost

/** The lists of the home screen: its primary and secondary list. */
class ItemList {
    @JvmField
    val items = ArrayList<Any>()
}

open class AppPrefs
class AppPrefsImpl(@JvmField val prefs: SharedPreferences) : AppPrefs()

object PackageHelper {
    /** The installed package's info, null when it isn't installed. */
    @JvmStatic
    fun getPackageInfo(pm: PackageManager, name: String): PackageInfo? =
        try { pm.getPackageInfo(name, 0) } catch (e: PackageManager.NameNotFoundException) { null }
}

interface LabelCache

/** The home search toggle. */
open class ToggleProvider
class ToggleSetting(private val prefs: SharedPreferences) : ToggleProvider() {
    fun setEnabled(enabled: Boolean) = prefs.edit().putBoolean("bitpit.launcher.key.HOME_SEARCH", enabled).apply()
}

/** The stored weather location; a refresh is counted (no forecast server here). */
class WeatherStore(@JvmField val prefs: SharedPreferences) : WeatherProvider {
    @JvmField var refreshes = 0
    fun isEnabled() = prefs.getBoolean("bitpit.launcher.key.WEATHER_ENABLED", false)
    fun getLocation(): String? = prefs.getString("bitpit.launcher.key.WEATHER_LOCATION", null)
    fun refresh() {
        refreshes++
    }
}

open class StateFlowProvider
/** A time-stamped on/off state. */
class State(private val prefs: SharedPreferences) : StateFlowProvider() {
    fun isEnabled() = prefs.getBoolean("bitpit.launcher.key.USAGE_STATE_ENABLED", false)
    fun update(time: Long) = prefs.edit().putLong("bitpit.launcher.key.USAGE_STATE_TIME", time).apply()
}

object Clock : TimeSource {
    @JvmStatic
    fun now() = System.currentTimeMillis()
}

class WallpaperInfo(@JvmField val wallpaper: Any?)

open class WeatherCacheKey
class ResolvedValue(@JvmField val value: Any?)
class Resolver(private val prefs: SharedPreferences) {
    fun resolve(dynamic: Boolean, cached: Boolean) = ResolvedValue(prefs.getString("bitpit.launcher.key.WEATHER_LOCATION", null))
}

/** The cached weather of a location: status 1 holds data. */
class WeatherCache(private val prefs: SharedPreferences) : WeatherCacheKey() {
    @JvmField val fallback = Resolver(prefs)
    fun getStatus() = if (prefs.contains("bitpit.launcher.key.WEATHER_CACHE")) 1 else 0
    fun matches(location: Any?) = location != null && prefs.getString("bitpit.launcher.key.WEATHER_CACHE_LOCATION", null) == location
    fun clear() = prefs.edit().remove("bitpit.launcher.key.WEATHER_CACHE").remove("bitpit.launcher.key.WEATHER_CACHE_LOCATION").apply()
}

open class SettingsProvider
class SettingsStore(private val prefs: SharedPreferences) : SettingsProvider() {
    fun reset() = prefs.edit().remove("bitpit.launcher.key.HIDDEN_SETTINGS").apply()
}

// The clean-up steps' services.

object StartupFlags {
    @JvmField
    var entrySyncRequired = false
}

object CoroutineSupport {
    /** withContext(dispatcher, block) in its compiled form: the continuation first. */
    @JvmStatic
    fun <T> runOn(continuation: Continuation<T>, dispatcher: CoroutineDispatcher, block: Any): Any? =
        JobHelper.runWith(continuation, dispatcher, block)
}

/** The package names of the apps installed. */
class EntrySetLoader(private val settings: SettingsHolder, completion: Continuation<*>?) : suspend (CoroutineScope) -> Set<*> {
    override suspend fun invoke(scope: CoroutineScope): Set<*> =
        loadApps(settings.context, android.os.Process.myUserHandle()).map { it.appKey.packageName }.toSet()
}

object ServiceLocator {
    @JvmStatic
    fun current(): Koin = GlobalContext.get()
}

typealias ServiceScope = org.koin.core.scope.Scope

class SyncedEntries {
    @JvmField
    val entries = LinkedHashSet<Any?>()
}

class SyncComponents(
    @JvmField val database: Database, @JvmField val entryRepository: SyncedEntries, @JvmField val entryMapper: Any?,
    @JvmField val entryIndexer: Any?, @JvmField val eventBus: Any?, @JvmField val entryCache: Any?
)

/** Makes the repository hold exactly the loaded entries. */
class EntrySyncTask(
    force: Boolean, full: Boolean, private val entries: Set<*>, database: Database,
    private val repository: SyncedEntries, mapper: Any?, indexer: Any?, bus: Any?, cache: Any?
) {
    fun run() {
        repository.entries.retainAll(entries)
        repository.entries.addAll(entries)
    }
}

/** What the home screen shows: the apps' data. */
class ContentRepository(@JvmField val apps: AppRepository)

object ContentRefresh {
    /** suspend refresh(repository, force, silent) with Kotlin's default-argument mask. */
    @JvmStatic
    fun refresh(repository: ContentRepository, force: Boolean, silent: Boolean, continuation: Continuation<Any?>, mask: Int): Any? {
        repository.apps.invalidate(LoadCategory.APP_ALL_PROPERTIES)
        return Unit
    }
}

typealias FlagStore = IconCache
typealias PreferenceFlagStore = IconCache

interface FlagSource {
    fun currentState(): FlagState
}

class FlagState(@JvmField val enabled: Boolean)

open class LocaleSupport
/** The app's texts exist in English only. */
class LocaleSupportImpl : LocaleSupport() {
    fun isCurrentLocaleSupported() = java.util.Locale.getDefault().language == "en"
}

/** SELECT queries on the database, run in full. */
class SurveyDao(@JvmField val database: Database)

class PreparedQuery(@JvmField val sql: String, argCount: Int) {
    companion object {
        @JvmStatic
        fun acquire(sql: String, argCount: Int) = PreparedQuery(sql, argCount)
    }
}

/** Runs the query and gives the first column of its first row. */
class DaoQueryCallable(private val dao: SurveyDao, id: Int, private val query: PreparedQuery) : Callable<Any?> {
    override fun call(): Any? = dao.database.readableDatabase.rawQuery(query.sql, null).use { if (it.moveToFirst()) it.getLong(0) else null }
}

object QueryRunner {
    @JvmStatic
    fun execute(database: Database, signal: CancellationSignal, callable: Callable<Any?>): Any? {
        signal.throwIfCanceled()
        return callable.call()
    }
}

/** The settings group loader's inputs. */
class SettingsDeps(
    @JvmField val context: Context, @JvmField val preferences: SharedPreferences,
    @JvmField val settingsReader: SettingsReader, @JvmField val databaseQueries: DatabaseQueries
)

/** The four groups of settings items, and the flag read with them. */
class SettingsData(@JvmField val flag: Boolean, @JvmField val first: List<Any?>, @JvmField val second: List<Any?>,
    @JvmField val third: List<Any?>, @JvmField val fourth: List<Any?>)

fun interface SettingsReader {
    fun read(loader: SettingsLoader): SettingsData
}

class SettingsLoader(
    @JvmField val owner: SettingsOwner, @JvmField val context: Context, @JvmField val preferences: SharedPreferences,
    @JvmField val reader: SettingsReader, @JvmField val queries: DatabaseQueries
)

fun loadSettingsData(loader: SettingsLoader): SettingsData = loader.reader.read(loader)

@JvmField
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

/** Holds the settings items loaded, by group code. */
open class SettingsOwner(@JvmField val holder: SettingsDeps) {
    /** The settings a pro-feature dialog offers to toggle. */
    @JvmField
    var settings: Any? = null
    @JvmField
    var cachedFlag = false
    @JvmField
    val results = LinkedHashMap<Int, List<Any?>>()

    fun addResults(code: Int, items: List<Any?>) {
        results[code] = items
    }

    companion object {
        fun buildItems(owner: SettingsOwner, group: List<Any?>): List<Any?> = ArrayList(group)
    }
}

object PurchaseSync {
    suspend fun refreshTrial(context: Context, repository: PurchaseRepository) {
        repository.refreshTrial()
    }
}

/** The start-up parts' module: what StartupComponent and the migration steps look up. */
fun startupModule(): Module = module {
    single<CoroutineScope> { get<AppScope>() }
    single { HomeScreenDependency() }
    single { PreloadedRepository() }
    single { PreloadedController() }
    single { PreloadedManager() }
    single { PreloadedMonitor() }
    single { PreloadedTracker() }
    single { PreloadedRegistry() }
    single { PreloadedObserver() }
    single { PreloadedHandler() }
    single {
        HomeScreen().apply {
            dataModule = DataModule(DataSource())
            homeModule = HomeModule()
            shelf = Shelf()
            tile = Tile()
            settingsPanel = SettingsPanel(get())
            host = ScreenHost(ScreenCallbacks(ScreenRegistry()))
        }
    }
    single { OnboardingController() }
    single { SettingsDeps(get(), get(), SettingsReader { SettingsData(false, ChangelogProvider().items, emptyList(), emptyList(), emptyList()) }, get<HomeScreen>().settingsPanel.workSection) }
    single { ReleaseNotes(ReleaseNotesLoader(get(), get())) }
    single<Refresher> { DefaultRefresher(get()) }
    single { NoticeRegistry() }
    single { StatisticsNotice(get()) }
    single { VotingNotice(get()) }
    single { VotingResults(get()) }
    single { FirstRunFlags(get()) }
    single { CleanupDependencies(get(), get(), get()) }
    single { SyncDependencies(SyncStore(get()), get(), SyncClient(), SyncInput(), SyncOutput()) }
    single { ServiceBundle(get(), DepB(), get(), DepD(), DepE()) }
    single { SettingsHost(get(), get()) }
    single<DepC> { DepInfo() }
    single<AppPrefs> { AppPrefsImpl(get()) }
    single<LabelCache> { IconCache(get(), LauncherHolder(get())) }
    single<IconCache> { get<LabelCache>() as IconCache }
    single<ToggleProvider> { ToggleSetting(get()) }
    single<WeatherProvider> { WeatherStore(get()) }
    single<StateFlowProvider> { State(get()) }
    single<ThemeStateProvider> { ThemeState(get()).apply { scope = get<AppScope>(); database = get() } }
    single<WeatherCacheKey> { WeatherCache(get()) }
    single<SettingsProvider> { SettingsStore(get()) }
    single { SyncComponents(get(), SyncedEntries(), null, null, null, null) }
    single { ContentRepository(get()) }
    single<LocaleSupport> { LocaleSupportImpl() }
    single<PurchaseState> { bitpit.launcher.niagarald.PurchaseStateImpl() }
    single { PurchaseRepository() }
    single { SurveyDao(get()) }
}
