package app.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.database.ContentObserver
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import bitpit.launcher.R
import bitpit.launcher.settings.SettingsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/** Which items a section lists. */
enum class ItemFilter { ALL }

/** The scope that sections load their items in. */
open class LauncherLoadManager(val scope: CoroutineScope = MainScope())

class GridSpec(val columns: Int)

/** Told when a section's shape changes. */
fun interface SectionListener {
    fun onSectionChanged(section: ListSection)
}

/** Opens the search: the search bar of the section that has one takes the focus. */
class SearchController(private val context: Context) {
    var isOpen = false
    var field: EditText? = null
    /** The launchable apps' packages, in both profiles, with their labels (a stored name first) in lower case; and the recent queries. */
    val index = LinkedHashMap<String, String>()
    val history = ArrayList<String>()

    fun open() {
        isOpen = true
        field?.requestFocus()
    }

    fun rebuildIndex() {
        index.clear()
        for (user in listOfNotNull(Process.myUserHandle(), UserProfiles.workProfile())) {
            loadApps(context, user).forEach { index[it.appKey.packageName] = it.label.toString().lowercase() }
        }
    }

    /** The packages of the apps whose label holds the query. */
    fun find(query: String): Collection<String> = index.filterValues { query.lowercase() in it }.keys

    fun clearHistory() = history.clear()
}

/**
 * Hosts the home screen's sections: a scrolling column that each section adds its view to, the
 * FAB over it, the preferences and the search (the one the home settings hold, that the secret
 * commands reach too); events go to the app's analytics.
 */
class SectionHost(val context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val gridSpec = GridSpec(4)
    val searchController = GlobalContext.get().get<HomeSettings>().searchController
    val sections = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val fab = FloatingActionButton(context).apply { setImageResource(R.drawable.ic_ip_act_search) }
    val view = FrameLayout(context).apply {
        addView(ScrollView(context).apply { addView(sections) })
        addView(fab, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END))
    }
    val sectionListener = SectionListener { it.render() }
    val analytics: Analytics = GlobalContext.get().get()

    /** The FAB's click and its drag go to the section. */
    fun attachFab(section: FabSection) {
        fab.setOnClickListener { section.onFabClicked(fab) }
        var downY = 0f
        fab.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                android.view.MotionEvent.ACTION_DOWN -> { downY = event.rawY; false }
                android.view.MotionEvent.ACTION_MOVE -> section.onFabScrolled(fab, event.rawY - downY)
                else -> false
            }
        }
    }
}

/** A section that takes the FAB's click and drag. */
interface FabSection {
    fun onFabScrolled(fab: FloatingActionButton, y: Float): Boolean
    fun onFabClicked(fab: FloatingActionButton)
}

class SearchBarConfig(val icon: Int, val hint: String, val focusable: Boolean)

/** A label of the section's index: a small and a large icon, its order and an optional text. */
class SectionLabel(
    val smallIcon: Int,
    icon: Int,
    color: Int,
    order: Int,
    id: Long,
    val text: String?
)

class LabelEntry(val label: SectionLabel, position: Int)

class SpacerEntry(val span: Int)

class ItemEntry(kind: Int = 1, val item: Item, val label: SectionLabel? = null)

class SectionContent(val entries: List<Any>, val labels: List<LabelEntry>)

class EntryListBuilder(capacity: Int) {
    val entries = ArrayList<Any>(capacity + 4)
    val labels = ArrayList<LabelEntry>()

    fun add(entry: Any) {
        entries.add(entry)
    }
}

/** Maps a section's entries through its filter; ALL keeps each entry as it is. */
class EntryMapper(filter: ItemFilter) {
    fun map(entry: ItemEntry): ItemEntry = entry
}

/** The value last pushed. */
class LiveData<T> {
    var value: T? = null
}

/** The section's index labels: the last list, and the live value pushed while the view is shown. */
class LiveList {
    var items: List<LabelEntry>? = null
    var active = false
    val data = LiveData<List<LabelEntry>>()
}

/** Ids shared by the items that the launcher builds itself. */
object IdGenerator {
    @JvmField
    val counter = AtomicLong()
}

/** The user's profiles: the main one and a work profile, if any. */
object UserProfiles {
    var userManager: UserManager? = null

    @JvmStatic
    fun init(context: Context) {
        userManager = context.getSystemService(UserManager::class.java)
    }

    fun workProfile(): UserHandle? =
        userManager?.userProfiles?.firstOrNull { it != Process.myUserHandle() }

    fun hasWorkProfile(): Boolean = workProfile() != null
}

/** The private space's state, as far as the launcher can see it. */
class PrivateSpaceState(private val context: Context) {
    val listeners = ArrayList<ListSection>()

    /** Available unless the platform's setting hides the private space's entry point. */
    fun isAvailable(): Boolean =
        android.provider.Settings.Secure.getInt(context.contentResolver, "hide_privatespace_entry_point", 0) == 0

    fun notifyChanged() = listeners.forEach { it.reload() }
}

object StateListeners {
    @JvmStatic
    fun add(state: PrivateSpaceState, section: ListSection) {
        state.listeners.add(section)
    }
}

/** Observes a setting; case 0 reloads the section. */
class SettingObserver(private val case: Int, handler: Handler, private val section: ListSection) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        when (case) {
            0 -> section.reload()
        }
    }
}

/** Makes the items of the launcher's own entries, and opens them. */
class IconProvider(private val context: Context) {
    fun itemFor(id: Int): Item {
        val item = Item()
        item.value = id
        item.label = context.getString(
            when (id) {
                20 -> R.string.launcher_item_private_space
                21 -> R.string.launcher_item_settings
                else -> R.string.launcher_item_tools
            }
        )
        return item
    }

    companion object {
        /** Opens an entry from the activity: an app starts, the launcher's own entries open what they name. */
        @JvmStatic
        fun open(activity: Activity, item: Item, view: View) {
            val launcherApps = activity.getSystemService(LauncherApps::class.java)!!
            when (item.value) {
                null -> openApp(launcherApps, item)
                20 -> launcherApps.privateSpaceSettingsIntent?.let { activity.startIntentSender(it, null, 0, 0, 0) }
                21 -> SettingsActivity.Companion().start(activity, view)
                else -> ToolsPanel.Controller(activity).show(view)
            }
        }
    }
}

/** Loads the main profile's launchable apps that aren't hidden, sorted by label. */
class AppListLoader(private val section: ListSection, completion: Continuation<*>?) : suspend (CoroutineScope) -> List<Item> {
    override suspend fun invoke(scope: CoroutineScope): List<Item> {
        val hidden = SelectionState(section.prefs).blacklist
        return loadApps(section.context, Process.myUserHandle()).filterNot { it in hidden }
    }
}

/** The user's launchable apps, each under the name it was renamed to, if any, sorted by it. */
fun loadApps(context: Context, user: UserHandle): List<Item> {
    val launcherApps = context.getSystemService(LauncherApps::class.java)!!
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    return launcherApps.getActivityList(null, user)
        .map { ViewItem(it).apply { label = prefs.getString("label_" + appKey.packageName, null) ?: label } }
        .sortedBy { it.label.toString().lowercase() }
}


/**
 * A section of the home screen that lists entries: it loads them in the load manager's scope,
 * again when apps change, and shows them in rows of the grid's columns under its search bar.
 */
abstract class ListSection(
    val sectionHost: SectionHost,
    filter: ItemFilter,
    kinds: IntArray,
    collapsed: Boolean,
    val loadManager: LauncherLoadManager,
    sectionId: Int
) {
    val context: Context = sectionHost.context
    val prefs: SharedPreferences = sectionHost.prefs
    val gridSpec: GridSpec = sectionHost.gridSpec
    val entryMapper = EntryMapper(filter)
    val sectionListener: SectionListener = sectionHost.sectionListener
    val view = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    var content: SectionContent? = null
    private val liveList = LiveList()
    private val environment = AppEnvironment(context)

    init {
        sectionHost.sections.addView(view, 0)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                liveList.active = true
            }

            override fun onViewDetachedFromWindow(v: View) {
                liveList.active = false
            }
        })
    }

    open fun hasWorkSection(): Boolean = false
    abstract suspend fun loadItems(): Any?
    open fun searchBar(): SearchBarConfig? = null
    open fun isTintEnabled(): Boolean = false

    fun liveList(): LiveList = liveList
    fun searchController(): SearchController = sectionHost.searchController

    /** The activity whose window shows the view: HomeActivity's root holds the section's views. */
    private fun activity(view: View): Activity =
        generateSequence(view) { it.parent as? View }.map { it.context }.filterIsInstance<Activity>().first()

    /** Loads the entries again, and the search's index of the apps, and shows them. */
    fun reload(): Job = loadManager.scope.launch {
        content = loadItems() as SectionContent
        searchController().rebuildIndex()
        render()
    }

    /** Reloads whenever an app is added, removed or changed, and loads now. */
    fun subscribe() {
        context.getSystemService(LauncherApps::class.java)!!.registerCallback(object : LauncherApps.Callback() {
            override fun onPackageRemoved(packageName: String, user: UserHandle) { reload() }
            override fun onPackageAdded(packageName: String, user: UserHandle) { reload() }
            override fun onPackageChanged(packageName: String, user: UserHandle) { reload() }
            override fun onPackagesAvailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) { reload() }
            override fun onPackagesUnavailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) { reload() }
        }, Handler(Looper.getMainLooper()))
        if (this is FabSection) sectionHost.attachFab(this)
        reload()
    }

    /**
     * Shows the search bar, the index labels and the entries in rows of the grid's columns; text in
     * the search bar shows only the apps whose label holds it.
     */
    fun render() {
        view.removeAllViews()
        view.setBackgroundColor(if (isTintEnabled()) 0x22000000 else 0)
        val bar = searchBar()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        sectionHost.searchController.field = null
        if (bar != null) {
            val field = EditText(context)
            field.hint = bar.hint
            field.isFocusableInTouchMode = bar.focusable
            field.setCompoundDrawablesWithIntrinsicBounds(bar.icon, 0, 0, 0)
            field.doAfterTextChanged { showEntries(list, it.toString().trim()) }
            sectionHost.searchController.field = field
            view.addView(field)
        }
        view.addView(list)
        showEntries(list, "")
    }

    private fun showEntries(view: LinearLayout, query: String) {
        view.removeAllViews()
        val content = content ?: return
        val found = if (query.isEmpty()) null else searchController().find(query)
        val index = LinearLayout(context)
        content.labels.forEach { index.addView(labelView(it.label)) }
        if (found == null) view.addView(index)
        var row: LinearLayout? = null
        var lastLabel: SectionLabel? = null
        for (entry in content.entries) {
            if (found != null && (entry !is ItemEntry || entry.item.appKey?.packageName !in found)) continue
            if (entry is SpacerEntry) {
                view.addView(Space(context, entry.span))
                row = null
                continue
            }
            val itemEntry = entry as ItemEntry
            if (itemEntry.label != null && itemEntry.label !== lastLabel) {
                view.addView(labelView(itemEntry.label))
                row = null
            }
            lastLabel = itemEntry.label
            if (row == null || row.childCount == gridSpec.columns) {
                row = LinearLayout(context)
                view.addView(row)
            }
            row.addView(cell(itemEntry.item), LinearLayout.LayoutParams(0, -2, 1f))
        }
        while (row != null && row.childCount < gridSpec.columns) row.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
        showWork(found)
    }

    /** Shows the work section's apps that the search found (all of them with no search). */
    open fun showWork(found: Collection<String>?) {}

    private fun labelView(label: SectionLabel): View = LinearLayout(context).apply {
        addView(ImageView(context).apply { setImageResource(label.smallIcon) })
        if (label.text != null) addView(TextView(context).apply { text = label.text })
    }

    /**
     * An entry's cell: its label, with the app's icon loaded off the main thread. A tap opens it (a
     * search's query goes into the history), a long press on an app shows its options.
     */
    protected fun cell(item: Item): TextView {
        val cell = TextView(context)
        cell.text = item.label
        cell.gravity = Gravity.CENTER_HORIZONTAL
        cell.typeface = (GlobalContext.get().get<FontManager>() as FontManagerImpl).typeface
        cell.setOnClickListener {
            val query = searchController().field?.text?.toString()?.trim().orEmpty()
            if (query.isNotEmpty()) searchController().history.add(query)
            IconProvider.open(activity(it), item, it)
        }
        val key = item.appKey
        if (key != null) {
            cell.setOnLongClickListener { showAppOptions(activity(it), item, sectionHost.analytics); true }
            // The package manager knows this user's packages only: a work app keeps its label alone.
            if (key.user == Process.myUserHandle()) loadManager.scope.launch {
                @Suppress("UNCHECKED_CAST")
                val loader = AppIconLoader(environment, key.packageName, null) as suspend CoroutineScope.() -> Drawable
                val icon = withContext(Dispatchers.IO, loader)
                icon.setBounds(0, 0, 96, 96)
                cell.setCompoundDrawables(null, icon, null, null)
            }
        }
        return cell
    }

    /** An empty row as wide as the span's cells. */
    private class Space(context: Context, val span: Int) : View(context)
}

/** Where a pager's entries come from. */
interface EntryRepository {
    suspend fun loadEntries(): List<ListEntry>
}

/** A pager's host over its entries' repository; classify tells an entry's kind. */
class CategoryHost(val provider: Any?) {
    companion object {
        @JvmStatic
        fun classify(host: CategoryHost, entry: ListEntry): ItemKind = entry.kind
    }
}
