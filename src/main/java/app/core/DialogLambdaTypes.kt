package app.core

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import bitpit.launcher.R
import bitpit.launcher.savesystem.Database
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** ContextProvider is anything that holds a context: InviteShareJob is handed the invite dialog's builder. */
typealias ContextProvider = ContextHolder

// ---- icon packs and the re-link pass (cases 4, 24, 25) ----

/** How an icon-pack change treats the custom icons: restore them, correct and restore, or only refresh. */
enum class OptimizeMode { IA_AUTOCORRECT_AND_RESTORE, IA_AUTO_RESTORE, IA_AUTOCORRECT, ONLY_REFRESH }

/** The pack an icon-pack change applies, and how. */
fun interface IconPackSource {
    fun getIdentifier(): String
}

class IconPackRequest(@JvmField val source: IconPackSource, @JvmField val mode: OptimizeMode, @JvmField val database: Database)

/** What the icon-pack dialog shows while it works: kind and progress. */
class DialogIndicator(@JvmField val kind: Int, @JvmField val progress: Int, unused: Any?)

/**
 * Applies an icon pack while its dialog shows: stores the pack as the one in use, then re-links the
 * custom icons made for it to the apps and shortcuts (DialogActionLambda case 4) and writes the links.
 */
class IconPackApplyAction(private val identifier: String, private val request: IconPackRequest, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(dialog: Any?) {
        val builder = dialog as DialogBuilder
        builder.context.getSharedPreferences(builder.context.packageName + "_preferences", Context.MODE_PRIVATE)
            .edit().putString("bitpit.launcher.key.ICON_PACK", identifier).apply()
        val state = IconSyncState(request.mode, request.database)
        DialogActionLambda(state, 4, identifier).apply2(IconLinkWriter(request.database))
        builder.options.persistent = false
        builder.dialog?.dismiss()
    }
}

/** The re-link pass's state: the mode (read on every entry), the database, its two latches and the count of new links. */
class IconSyncState(@JvmField @Volatile var mode: OptimizeMode, @JvmField val database: Database) {
    @JvmField val latch = CountDownLatch(1)
    @JvmField val shortcutLatch = CountDownLatch(1)
    @JvmField var count = 0
}

/** Where the re-link pass hands each app icon entry and shortcut row. */
interface IconEntryQuery {
    fun emitEntry(entry: IconEntry)
    fun emit(row: ShortcutRow)
}

/** Writes each emitted entry's and row's custom icon link back to the database. */
class IconLinkWriter(private val database: Database) : IconEntryQuery {
    override fun emitEntry(entry: IconEntry) = link("App", entry.id, entry.customIconId)
    override fun emit(row: ShortcutRow) = link("Shortcut", row.id, row.customIconId)

    private fun link(table: String, id: Int, customIconId: Long?) {
        val values = ContentValues().apply { if (customIconId == null) putNull("custom_icon_id") else put("custom_icon_id", customIconId) }
        database.writableDatabase.update(table, values, "id = ?", arrayOf(id.toString()))
    }
}

/** A pack id as the custom icons store it: "~nld.<serialized>.<icon>" for a known pack. */
class ClassifiedPackage(@JvmField val packInfo: PackId) {
    companion object
}

class PackId(private val serialized: String) {
    fun getSerialized() = serialized
}

object PrefixFormat {
    @JvmField val Companion = this
}

object PackLookup {
    /** The known pack that an ippn names ("~nld.<pack>" or "~nld.<pack>.<icon>"), or null. */
    @JvmStatic
    fun find(ippn: String): ClassifiedPackage? {
        if (!ippn.startsWith("~nld.")) return null
        return ClassifiedPackage(PackId(ippn.removePrefix("~nld.").substringBefore('.')))
    }
}

object CursorHelper {
    /** The column's index; a missing column is an error. */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)

    /** The Material You colour that suits the wallpaper best: the system's accent when it has one, else the wallpaper's primary. */
    @JvmStatic
    fun materialAccent(context: Context, palette: bitpit.launcher.theming.WallpaperColorPalette): Int =
        if (DebugFlags.materialYouAvailable) SystemPalette.primaryColor(context) else palette.primary
}

/** A shortcut's normalized label, as the Shortcut table stores it. */
class ShortcutLabel(@JvmField val text: String) {
    override fun toString() = text

    companion object
}

object ShortcutLabelParser {
    @JvmStatic
    fun parse(text: String) = ShortcutLabel(text)
}

/** A row of the Shortcut table. */
class ShortcutRow(
    @JvmField val id: Int, @JvmField val packageName: String, @JvmField val className: String?, @JvmField val user: Long,
    @JvmField val shortcutId: String, @JvmField val launchIntents: String, @JvmField val categories: String,
    @JvmField val label: String, @JvmField val originalLabel: String?, @JvmField val normalizedLabel: ShortcutLabel,
    @JvmField val sectionLabel: String, @JvmField val flags: Int, @JvmField val originalIcon: ByteArray?,
    @JvmField val timeStamp: Long, @JvmField val type: Int, @JvmField val fallbackAppId: Int, @JvmField val appId: Int,
    @JvmField val usage: Int, @JvmField val iconRes: String?, @JvmField val longLabel: String?, @JvmField val rank: Int,
    @JvmField var customIconId: Long?,
) {
    @JvmField var icon: ByteArray? = null
    @JvmField var iconNotBadged: ByteArray? = null
    @JvmField var originalIconColor = 0
    @JvmField var iconColor = 0

    override fun toString() = "Shortcut($id, $packageName, $shortcutId)"
}

fun interface LogSink {
    fun log(message: String)
}

object DebugLog {
    @JvmField
    val sink = LogSink { Log.d("Launcher", it) }
}

/** Binds the icon pack's preview: the layout's image shows the preview drawable. */
class PreviewLayoutCallback(private val pack: Any?, private val id: Int, private val preview: Drawable) : CodeHolder {
    override fun apply2(value: Any?): Any {
        (value as View).findViewById<ImageView>(R.id.shortcut_preview_icon)!!.setImageDrawable(preview)
        return Unit
    }
}

// ---- invite ----

/** The subscription that decides the inviter's reward text. */
enum class SubscriptionStatus { NONE, ACTIVE, LIFETIME }

object RewardFormatter {
    /** The reward, n days of Pro, as text. */
    @JvmStatic
    fun format(context: Context, days: Int): String = context.resources.getQuantityString(R.plurals.reward_days, days, days)
}

/** A span that runs its action with the clicked view. */
open class LinkSpan(private val action: CodeHolder) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.apply2(widget)
    }
}

/** An image span scaled to the text size (times scale), centred on the line when centered. */
class CenteredImageSpan(drawable: Drawable?, private val scale: Float, centered: Boolean) :
    ImageSpan(drawable ?: ColorDrawable(0), if (centered) android.text.style.DynamicDrawableSpan.ALIGN_CENTER else android.text.style.DynamicDrawableSpan.ALIGN_BASELINE) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val size = (paint.textSize * scale).toInt()
        drawable.setBounds(0, 0, size, size)
        return super.getSize(paint, text, start, end, fm)
    }
}

// ---- copy, report and app-list actions ----

/** Copies text to the clipboard. */
fun copyText(context: Context, text: CharSequence) {
    context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, text))
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/** A colour row's swatch. */
class ColorSwatchIcon(@JvmField val color: Int, unused: Any?) : ColorDrawable(color)

/** Copies the row's value. */
class CopyValueAction(private val id: Int, private val value: String) : CodeHolder {
    override fun apply2(view: Any?): Any {
        copyText((view as View).context, value)
        return Unit
    }
}

/**
 * A dialog button's action: 2 copies the text, 3 adds the item to the hidden apps, 4 asks for the
 * launcher's update to restore the backup.
 */
class ActionCallback(private val first: Any?, private val second: Any?, private val id: Int) : CodeHolder {
    constructor(first: Any?, second: Any?, unused: Any?, id: Int) : this(first, second, id)

    override fun apply2(view: Any?): Any {
        val context = (view as View).context
        when (id) {
            2 -> copyText(context, first as CharSequence)
            3 -> (first as SelectionState).blacklist.add(second as Item)
            else -> (first as ImportState).update(context)
        }
        return Unit
    }
}

/** Keeps the dialog's title in step with the item while the dialog shows. */
class ListItemAction(private val item: Item, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(dialog: Any?) {
        (dialog as DialogBuilder).setTitle(item.label)
    }
}

/** A backup that needs a newer launcher: its update opens the store page. */
class ImportState(private val packageName: String) {
    fun update(context: Context) = UrlOpener.openUrl(context, "market://details?id=$packageName")
}

// ---- cleanup handlers (cases 0-3, 7-9, 16, 21, 23, 26) ----

class ListenerRef
class IconOwner {
    @JvmField val listeners = ArrayList<ListenerRef>()
}

abstract class AnimatorListenerRef : Animator.AnimatorListener

fun interface ListenerHolder {
    fun onEvent(event: Any?)
}

/** Something started once its listener is in place. */
class Controller {
    val listeners = ArrayList<ListenerHolder>()
    var started = false
    fun addListener(listener: ListenerHolder) {
        listeners.add(listener)
    }

    fun start() {
        started = true
        listeners.forEach { it.onEvent(this) }
    }
}

fun interface ValueSupplier {
    fun get(): Any?
}

/** A pending future and its references, which the completion handler settles. */
class DeferredState {
    @JvmField var completed = false
    @JvmField var result: Any? = null
    @JvmField var pending: PendingJob? = null
    @JvmField var callbackRef: Any? = null
}

class PendingJob(@JvmField val future: SettableFuture)

/** A future that its owner completes, fails or cancels; each answers whether it changed the future. */
class SettableFuture : CompletableFuture<Any?>() {
    fun fail(e: Throwable) = completeExceptionally(e)
}

/** A waiting piece of work, resumed with a value. */
class WorkHandle {
    var resumedWith: Any? = null
    var resumed = false
    fun resume(value: Any?) {
        resumed = true
        resumedWith = value
    }
}

fun interface ProgressToggle {
    fun setVisible(visible: Boolean)
}

class SwitchHolder {
    @JvmField var enabled = false
}

class SinkOwner
class FileSink(private val file: File) {
    val buffer = StringBuilder()
    fun flush() {
        file.appendText(buffer.toString())
        buffer.setLength(0)
    }
}

class Listener
class ListenerHost {
    @JvmField val listeners = ArrayList<Listener>()
}

class NetworkCallbackImpl : ConnectivityManager.NetworkCallback()
class NetworkMonitor(private val context: Context) {
    fun getConnectivityManager(): ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
}

// ---- entry list (cases 5, 11-13) ----

fun interface ListItemCallback {
    fun load()
}

class ContinuationTarget
class FallbackTarget

/** The coroutine scope of a holder. */
interface ScopeContext : CoroutineScope

object ScopeResolver {
    @JvmStatic
    fun resolve(holder: Any): ScopeContext = object : ScopeContext, CoroutineScope by ScopeHolders.scopeOf(holder) {}
}

/** Loads the list again: the load that ran before is cancelled first. */
class ProgressJob(private val previous: Job?, private val target: Any, private val holder: Any, private val callback: ListItemCallback, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancel()
        callback.load()
    }
}

object LoadHelper {
    /** The load is over: the job is forgotten. */
    @JvmStatic
    fun finish(job: Any, target: Any?, cancelled: Boolean, cause: Any?, mask: Int) {
        ScopeHolders.forget(job)
    }
}

class Entry(@JvmField val label: CharSequence)

enum class SortOrder { DEFAULT, BY_NAME }

class EntryListAdapter {
    val entries = ArrayList<Entry>()
    @JvmField var mode = SortOrder.BY_NAME
    var notifications = 0
    fun clear() = entries.clear()
    fun add(entry: Entry, visible: Boolean) {
        if (visible) entries.add(entry)
    }

    fun notifyChanged() {
        notifications++
    }
}

class ListState(@JvmField val items: List<Entry>, @JvmField val adapter: EntryListAdapter)

// ---- calendar tip (case 6) ----

class AgendaView(@JvmField val context: Context) {
    var tipShown = false
}

class CalendarSettings(@JvmField val prefs: SharedPreferences)

/** Binds the agenda preview layout: its text is the agenda's. */
class CalendarPreviewCallback(private val agenda: AgendaView, private val id: Int) : CodeHolder {
    override fun apply2(value: Any?): Any {
        (value as View).findViewById<android.widget.TextView>(R.id.agenda_preview_text)!!.setText(R.string.pref_calendar_agenda_launch_tip_short)
        return Unit
    }
}

/** The tip's OK: the agenda opens the calendar from a tap from now on, and the tip is not shown again. */
class CalendarClick(private val agenda: AgendaView, private val settings: CalendarSettings, completion: Any?) : CodeHolder {
    override fun apply2(view: Any?): Any {
        settings.prefs.edit().putBoolean("bitpit.launcher.key.CALENDAR_AGENDA_LAUNCH_TIP_SHOWN", true).apply()
        agenda.tipShown = true
        return Unit
    }
}

/** 1: the agenda tip was dismissed; 5: removes a custom font file. */
class ActionHandler(private val target: Any?, completion: Any?, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        if (id == 5) (target as File).delete() else (target as AgendaView).tipShown = true
        return Unit
    }
}

// ---- pro benefits (case 18) ----

/** Lists Pro's benefits into a dialog. */
class ProHelper {
    fun benefits(context: Context): List<CharSequence> = listOf(context.getText(R.string.pro_benefit_themes), context.getText(R.string.pro_benefit_icons))

    companion object {
        @JvmStatic
        fun addBenefits(helper: ProHelper, dialog: DialogBuilder) {
            helper.benefits(dialog.context).forEach { DialogBuilders.setMessage(dialog, "• $it", false, false, 6) }
        }
    }
}

fun interface ProAction {
    fun useFree()
}

class ProActionRunner(private val id: Int, private val action: ProAction) : CodeHolder {
    override fun apply2(view: Any?): Any {
        action.useFree()
        return Unit
    }
}

// ---- fonts (cases 19, 20) ----

/** A font choice: 0 system, 1 custom, 2 default, 3 alternative. */
data class FontSelection(val mode: Int)

data class FontFileAction(val file: File)

class FontFileRef(private val file: File) {
    class Resolved(@JvmField val path: Typeface?)

    fun resolve(hybrid: Boolean, load: Boolean) = Resolved(FontStore.loadTypeface(file))
}

/**
 * The font setting: the chosen mode and the custom file, kept in the preferences; primaryFont is the context that the
 * bundled fonts load from, dir holds the custom fonts. The chosen typeface is what the font manager applies.
 */
class FontStore(@JvmField val primaryFont: Context, @JvmField val preferences: SharedPreferences, @JvmField val dir: File) : ViewModelHolder, FontSettings {

    @JvmField var customFont: FontFileRef? =
        preferences.getString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", null)?.let { FontFileRef(File(dir, it)) }

    fun getAltFont(): Typeface? = TypefaceLoader.load(primaryFont, R.font.josefin_sans)
    fun getFontMode(): Int = preferences.getInt("bitpit.launcher.key.FONT_MODE", 2)
    fun getCustomFontLabel(): String = displayName(preferences.getString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", "")!!)

    override val typeface: Typeface
        get() = when (getFontMode()) {
            0 -> Typeface.DEFAULT
            1 -> customFont?.resolve(false, true)?.path
            3 -> getAltFont()
            else -> TypefaceLoader.load(primaryFont, R.font.work_sans_medium)
        } ?: Typeface.DEFAULT

    fun apply(selection: Any?) {
        val edit = preferences.edit()
        when (selection) {
            is FontSelection -> edit.putInt("bitpit.launcher.key.FONT_MODE", selection.mode)
            is FontFileAction -> edit.putInt("bitpit.launcher.key.FONT_MODE", 1).putString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", selection.file.name)
        }
        edit.apply()
        customFont = preferences.getString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", null)?.let { FontFileRef(File(dir, it)) }
    }

    /** Copies the picked document into dir under its display name (else the URI's last segment), where the chooser lists it. */
    fun add(uri: android.net.Uri) {
        val resolver = primaryFont.contentResolver
        val name = resolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment!!
        dir.mkdirs()
        resolver.openInputStream(uri)!!.use { input -> File(dir, name).outputStream().use { input.copyTo(it) } }
    }

    companion object {
        /** The request code the file picker answers "Add custom font" under. */
        const val ADD_FONT = 29

        @JvmStatic
        fun loadTypeface(file: File): Typeface? = runCatching { Typeface.createFromFile(file) }.getOrNull()

        /** "my_font-bold.ttf" reads "my font bold". */
        @JvmStatic
        fun displayName(name: String): String = name.substringBeforeLast('.').replace('_', ' ').replace('-', ' ')
    }
}

/** The font chooser: the store it applies through and what the dialog shows. */
class FontPicker(@JvmField val fontStore: Any, @JvmField val result: Any?) {
    companion object {
        /** Adds a font row, written in its typeface; a tap applies the key, a long press runs longClick. */
        @JvmStatic
        fun addFontRow(dialog: DialogBuilder, key: Any, title: CharSequence, subtitle: CharSequence?, typeface: Typeface?, longClick: Any?, divider: Boolean, mask: Int) {
            val row = DialogBuilders.addRow(dialog, key, title, subtitle, null, CodeHolder { dialog.picked = key; Unit }, false, false, mask)
            if (typeface != null) row.title.typeface = typeface
            if (longClick != null) row.setOnLongClickListener { (longClick as CodeHolder).apply2(it) == true }
        }
    }
}

/** Loads the typeface of a font resource through the context given. */
object TypefaceLoader {
    @JvmStatic
    fun load(given: Any?, fontRes: Int): Typeface? = androidx.core.content.res.ResourcesCompat.getFont(given as Context, fontRes)
}

/** Orders files by name. */
class ByNameComparator(private val id: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = (a as File).name.compareTo((b as File).name)
}

/** When the chooser closes, applies the row that was picked, if any other than the current, and the font manager takes it. */
class FontRefresh(private val store: FontStore, private val picker: FontPicker, private val current: FontSelection, private val id: Int) : CodeHolder {
    override fun apply2(dialog: Any?): Any {
        val picked = (dialog as DialogBuilder).picked
        if (picked != null && picked != current) {
            store.apply(picked)
            (org.koin.java.KoinJavaComponent.get<FontManager>(FontManager::class.java) as FontManagerImpl).applyFont(store)
        }
        return Unit
    }
}

/** The "add a custom font" button: opens the system's file picker for fonts; the settings take its answer (FontStore.add). */
class FontAddAction(private val id: Int, private val picker: FontPicker) : CodeHolder {
    override fun apply2(view: Any?): Any {
        val intent = android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT).addCategory(android.content.Intent.CATEGORY_OPENABLE).setType("font/*")
        (picker.result as ActionScope).activity.startActivityForResult(intent, FontStore.ADD_FONT)
        return Unit
    }
}

// ---- home screen palette (case 22) ----

/** Colours the FAB with the theme's primary colour and its icon with onPrimary. */
class ThemeApplier {
    fun apply(fab: com.google.android.material.floatingactionbutton.FloatingActionButton?, palette: bitpit.launcher.theming.ColorPalette) {
        fab ?: return
        fab.backgroundTintList = android.content.res.ColorStateList.valueOf(palette.primary)
        fab.imageTintList = android.content.res.ColorStateList.valueOf(palette.onPrimary)
    }
}

/** The home screen's scroll bar: its handle. */
class ScrollbarController(@JvmField val handle: bitpit.launcher.scrollbar.ScrollbarHandle)

/** The system accents under the names the debug report's case reads; 0 where Material You is missing. */
object SystemColors {
    @JvmStatic
    fun accent1(context: Context): Int = if (DebugFlags.materialYouAvailable) SystemPalette.primaryColor(context) else 0
}

object Accents {
    @JvmStatic
    fun accent2(context: Context): Int = if (DebugFlags.materialYouAvailable) SystemAccents.secondaryColor(context) else 0

    @JvmStatic
    fun accent3(context: Context): Int = if (DebugFlags.materialYouAvailable) SystemAccents.tertiaryColor(context) else 0
}

// ---- rename (default case) ----

interface LockableItem {
    fun isLocked(): Boolean
}

/** The item being renamed, and where its new name is kept. */
class RenameState(@JvmField val item: Any, @JvmField val prefs: SharedPreferences) {
    var result: String? = null
}

/** Focuses the name field while the rename dialog shows. */
class RenameAction(private val state: RenameState, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(dialog: Any?) {
        (dialog as DialogBuilder).input?.requestFocus()
    }
}

/** Accepts a name that isn't blank. */
class RenameValidator(private val id: Int, private val current: String?) : CodeHolder {
    override fun apply2(text: Any?): Any = (text as CharSequence).isNotBlank()
}

/** Stores the new name of the item, and shows it. */
class RenameSuccess(private val state: RenameState, private val id: Int, private val current: String?) : CodeHolder {
    override fun apply2(text: Any?): Any {
        val name = text.toString().trim()
        val item = state.item as Item
        state.prefs.edit().putString("label_" + item.appKey?.packageName, name).apply()
        item.label = name
        state.result = name
        return Unit
    }
}

/** Tells that the name was refused. */
class RenameFailure(private val id: Int, private val current: String?) : CodeHolder {
    override fun apply2(field: Any?): Any {
        (field as android.widget.EditText).error = field.context.getText(R.string.error_empty_name)
        return Unit
    }
}
