package app.core

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.os.UserManager
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import bitpit.launcher.R
import bitpit.launcher.savesystem.Database
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An entry row of an app's details: its text, and the view that was tapped. */
open class ActionEntry(context: Context) : LinearLayout(context) {
    @JvmField
    val text = TextView(context)

    init {
        addView(text)
    }
}

/** An entry row with a check box. */
class CheckableView(context: Context) : ActionEntry(context) {
    @JvmField
    val checkBox = CheckBox(context)

    init {
        addView(checkBox, 0)
    }
}

/** An action of an app's details, as its entry shows it. */
class ActionHolder(@JvmField val type: ActionType, private val enabled: Boolean = true) {
    fun isEnabled(): Boolean = enabled

    /** The entry's check box takes the state that the tap made. */
    fun setChecked(entry: ActionEntry) {
        val box = (entry as CheckableView).checkBox
        box.isChecked = !box.isChecked
    }
}

/** Closes what the action was started from. */
class Completion(private val close: Runnable?) {
    var finished = false

    fun finish() {
        finished = true
        close?.run()
    }
}

/** A set of apps kept in the preferences under a key, as package names. */
open class ItemRepository(@JvmField val prefs: SharedPreferences, @JvmField val key: String) {
    fun keys(): Set<String> = prefs.getStringSet(key, emptySet())!!
}

class ItemSet(prefs: SharedPreferences, key: String) : ItemRepository(prefs, key) {
    fun add(item: Item) = prefs.edit().putStringSet(key, keys() + item.appKey.packageName).apply()
    fun remove(item: Item) = prefs.edit().putStringSet(key, keys() - item.appKey.packageName).apply()
    operator fun contains(item: Item) = item.appKey.packageName in keys()
}

/** The item lists that a details panel edits. */
open class ItemLists

class SelectionState(prefs: SharedPreferences) : ItemLists() {
    @JvmField val pinned = ItemSet(prefs, "pinned_apps")
    @JvmField val favorites = ItemSet(prefs, "favorite_apps")
    @JvmField val blacklist = ItemSet(prefs, "hidden_apps")
    @JvmField val shortcuts = ItemSet(prefs, "shortcut_apps")
    @JvmField val flagA = true
    @JvmField val flagB = false
}

class IconState(@JvmField val isEnabled: Boolean)

/** The FAB's pending state; finishing it tells whether its icon is enabled. */
class FabState {
    var enabled = true
    /** Draws the FAB's count icon, when its source has a count. */
    @JvmField var iconLambda: Any? = null
    /** What the FAB shows; null hides it. */
    @JvmField val content = kotlinx.coroutines.flow.MutableStateFlow<Any?>(null)
    fun finish(): IconState = IconState(enabled)
}

/** Moves the details to another of its pages. */
class Navigator {
    var page = 0
    var target: Any? = null

    fun navigate(target: Any?, page: Int) {
        this.target = target
        this.page = page
    }
}

class DialogSettings
class ParentSource
class ParentStore

class DialogHolder(@JvmField val repository: ItemRepository, @JvmField val iconCache: IconCache, @JvmField val settings: DialogSettings)

/** Shows the details' dialogs on the activity. */
class DialogManager(@JvmField val activity: Activity, @JvmField val dialogHolder: DialogHolder) {
    fun show(task: Any) {
        if (task is ShortcutDialogTask) task.show(activity)
    }
}

open class BaseDialog

class PopupDialog : BaseDialog() {
    @JvmField
    var dismissable = false
}

class DialogState {
    @JvmField var dialogRef: Any? = null
    @JvmField var selected = false
    var parentDialog: BaseDialog? = null
}

/** Runs the details' tasks on the main thread: a dialog lambda fills and shows a dialog. */
class TaskQueue(@JvmField val activity: Activity) {
    val handler = Handler(Looper.getMainLooper())
}

object Dispatcher {
    @JvmStatic
    fun dispatch(queue: TaskQueue, task: Any) {
        queue.handler.post { dispatchNow(queue, task) }
    }

    @JvmStatic
    fun dispatchNow(queue: TaskQueue, task: Any) {
        if (task is CodeHolder) {
            val builder = DialogBuilder(queue.activity)
            task.apply2(builder)
            builder.show()
        } else {
            (task as Runnable).run()
        }
    }
}

/** Reads the item of the parent entry. */
class ParentAccessor(@JvmField val item: Item) : ValueAccessor {
    override fun getValue(): Item = item
    override fun setValue(item: Item) {}
}

class ParentState(
    @JvmField val accessor: ItemRepository,
    @JvmField val type: ParentSource,
    @JvmField val context: ParentStore,
    @JvmField val selection: ItemLists
)

object ViewUtils {
    /** Shows the dialog that lambda fills on the scope's activity. */
    @JvmStatic
    fun runAction(scope: ActionScope, lambda: CodeHolder) {
        val builder = DialogBuilder(scope.activity)
        lambda.apply2(builder)
        builder.show()
    }

    /** Shows the config's message over target as a toast. */
    @JvmStatic
    fun addMessage(target: View, config: Any?, long: Boolean, unused: Any?, mask: Int) {
        android.widget.Toast.makeText(target.context, config.toString(), if (long) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT).show()
    }

    /** The view's bounds on the screen. */
    @JvmStatic
    fun rectOf(view: View): Rect {
        val at = IntArray(2)
        view.getLocationOnScreen(at)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
}

object OptionsUtils {
    @JvmStatic
    fun toBundle(options: ActivityOptions): Bundle = options.toBundle()
}

/** The serial numbers of the user's profiles. */
class UserSerials(private val userManager: UserManager) {
    fun serialOf(user: UserHandle): Long = userManager.getSerialNumberForUser(user)
}

class PackageKey(@JvmField val packageName: String, @JvmField val userId: Long)

/** Told when stored data changed. */
class ChangeNotifier {
    val changed = ArrayList<Any>()
    fun notifyChanged(what: Any) {
        changed.add(what)
    }
}

class JobDeps(
    @JvmField val scope: CoroutineScope,
    @JvmField val database: Database,
    @JvmField val notifier: ChangeNotifier,
    @JvmField val runner: TaskRunner
)

/** The tools panel and its controller, which shows it from a view. */
class ToolsPanel(@JvmField val controller: Controller) {
    class Controller(private val activity: Activity) {
        fun show(view: View) {
            val builder = DialogBuilder(activity)
            builder.setTitle(activity.getText(R.string.launcher_item_tools))
            builder.show()
        }
    }
}

/** Something that binds a view to its state and configuration. */
class ViewHost(@JvmField val scope: CoroutineScope) {
    @JvmField val handler = Handler(Looper.getMainLooper())
}

/** Applies a view's state and keeps its raw configuration on it. */
class ViewTask(
    private val host: ViewHost,
    private val view: View,
    private val state: ViewState,
    private val rawConfig: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.view = view
        view.setPaddingRelative(state.paddingStart, view.paddingTop, state.paddingEnd, view.paddingBottom)
        view.tag = rawConfig
    }
}

/** Opens a pop-up dialog of an item, titled with its name. */
class PopupLaunchTask(private val host: ActionHost, private val target: Item, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val builder = DialogBuilder(host.dialogs.activity)
        builder.setTitle(target.label)
        host.dialogState.dialogRef = builder.show()
    }
}

/** Opens the pop-up of the host's item. */
class PopupTask(private val host: ActionHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PopupLaunchTask(host, host.item, null).invoke(scope)
    }
}

/** The dialog that lists the apps kept as shortcuts. */
class ShortcutDialogTask(
    private val owner: Any?,
    private val settings: DialogSettings,
    private val repository: ItemRepository,
    private val iconCache: IconCache
) {
    fun show(activity: Activity) {
        val builder = DialogBuilder(activity)
        builder.setTitle(activity.getText(R.string.app_options_shortcuts))
        val pm = activity.packageManager
        for (name in repository.keys().sorted()) {
            val label = runCatching { pm.getApplicationLabel(pm.getApplicationInfo(name, 0)) }.getOrDefault(name)
            DialogBuilders.setMessage(builder, label, false, false, 0)
        }
        builder.show()
    }
}

/** Asks the platform to pin a shortcut of the app to the home screen. */
class ShortcutAddTask(private val host: ActionHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.context.getSystemService(ShortcutManager::class.java)!!.requestPinShortcut(appShortcut(host), null)
    }
}

/** Publishes a shortcut of the app as the launcher's own dynamic shortcut. */
class ShortcutCreateTask(private val host: ActionHost, private val holder: ActionHolder, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.context.getSystemService(ShortcutManager::class.java)!!.addDynamicShortcuts(listOf(appShortcut(host)))
    }
}

fun appShortcut(host: ActionHost): ShortcutInfo {
    val item = host.item
    val intent = Intent(Intent.ACTION_MAIN).setComponent(item.component).addCategory(Intent.CATEGORY_LAUNCHER)
    return ShortcutInfo.Builder(host.context, item.appKey.packageName)
        .setShortLabel(item.label)
        .setIntent(intent)
        .build()
}

/** Pins the app when it isn't pinned, and unpins it when it is. */
class PinTask(private val host: ActionHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pinned = (host.selection as SelectionState).pinned
        if (host.item in pinned) pinned.remove(host.item) else pinned.add(host.item)
    }
}

/** Asks the platform to uninstall the app. */
class UninstallTask(private val host: ActionHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = host.item.appKey
        val intent = Intent(Intent.ACTION_DELETE, Uri.fromParts("package", key.packageName, null))
            .putExtra(Intent.EXTRA_USER, key.user)
        host.context.startActivity(intent)
    }
}

/** Renames the item: the rename dialog (DialogActionLambda's default case) with its name in a field. */
class ItemEditTask(private val host: ActionHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val builder = DialogBuilder(host.dialogs.activity)
        DialogActionLambda(RenameState(host.item, host.prefs), 29, host.item.label.toString()).apply2(builder)
        host.dialogState.dialogRef = builder.show()
    }
}

/** Flips the host's selection mode when the entry is selected. */
class ToggleTask(private val id: Int, private val host: ActionHost) : Runnable {
    override fun run() {
        if (host.dialogState.selected) {
            val key = "bitpit.launcher.key.SELECT_$id"
            host.prefs.edit().putBoolean(key, !host.prefs.getBoolean(key, false)).apply()
        }
    }
}

/** Stores the app list's sort mode. */
class SortTask(private val prefs: SharedPreferences, private val mode: Int) : Runnable {
    override fun run() {
        prefs.edit().putInt("bitpit.launcher.key.APP_SORT_MODE", mode).apply()
    }
}

/** Switches the FAB's icon to the other type. */
class FabIconTask(private val host: ActionHost, private val secondary: Boolean, private val mask: Int) : Runnable {
    override fun run() {
        host.prefs.edit().putInt("bitpit.launcher.key.FAB_ICON_TYPE", if (secondary) 1 else 2).apply()
    }
}

/** Shows the parent's shortcut list again. */
class ParentDispatchTask(
    private val dialogs: DialogManager,
    private val type: ParentSource,
    private val store: ParentStore,
    private val repository: ItemRepository,
    private val selection: ItemLists
) : Runnable {
    override fun run() {
        val holder = dialogs.dialogHolder
        dialogs.show(ShortcutDialogTask(null, holder.settings, repository, holder.iconCache))
    }
}

/** Marks the packages' stored shortcuts to be read again, on the runner, and tells the notifier. */
class PackageJob(packages: Set<*>, scope: CoroutineScope, runner: TaskRunner, database: Database, notifier: ChangeNotifier, mask: Int) {
    init {
        scope.launch {
            runner.post {
                database.staleShortcutPackages.addAll(packages.filterNotNull())
                notifier.notifyChanged(packages)
            }
            runner.run()
        }
    }
}

/** Runs conditionalDispatch for its owner. */
class ConditionalDispatch(private val owner: DispatchOwner, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = conditionalDispatch(owner)
}

/** Launches the app. */
fun openApp(launcher: LauncherApps, item: Item?) {
    if (item?.component != null) launcher.startMainActivity(item.component, item.appKey.user, null, null)
}

/** An item that may be shown as a pop-up. */
interface Popup {
    fun isPopup(): Boolean
}

/** The actions that an app's details list. */
val APP_OPTIONS = listOf(
    ActionType.PLAY_STORE, ActionType.APP_INFO, ActionType.USAGE_STATS, ActionType.PIN,
    ActionType.FAVORITES_ADD, ActionType.FAVORITES_REMOVE, ActionType.HIDE, ActionType.UNHIDE,
    ActionType.SHORTCUT_PIN, ActionType.RENAME, ActionType.UNINSTALL, ActionType.SETTINGS, ActionType.TOOLS
)

/**
 * Shows an app's details: one entry a action, each running through the bound ViewActionHandler;
 * the pin entry is checkable. Returns the host.
 */
fun showAppOptions(activity: Activity, item: Item, analytics: Analytics): ActionHost {
    val builder = DialogBuilder(activity)
    builder.setTitle(item.label)
    val host = ActionHost(activity, item, analytics) { builder.dialog?.dismiss() }
    val handler = ViewActionHandler(3, host, ActionHost::class.java, "onAction", "onAction(Ljava/lang/Object;)V", 0, 0)
    val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    for (type in APP_OPTIONS) {
        val entry = if (type == ActionType.PIN) CheckableView(activity) else ActionEntry(activity)
        entry.text.text = type.name.lowercase().replace('_', ' ')
        if (entry is CheckableView) entry.checkBox.isChecked = item in (host.selection as SelectionState).pinned
        val holder = ActionHolder(type)
        entry.setOnClickListener { handler.onAction(holder, entry, entry.text) }
        list.addView(entry)
    }
    builder.setContent(list)
    builder.show()
    return host
}
