package app.core

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.media.session.MediaController
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.text.HtmlCompat
import bitpit.launcher.R
import bitpit.launcher.savesystem.Database
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

// ---- changelog (label 0) ----

/** A changelog line: its text and icon resources. */
class ChangeItem(@JvmField val label: Int, @JvmField val icon: Int)

/** A changelog row's tap: shows the row's text in full. */
class ChangelogRowLambda(private val screen: AdvancedPreferenceScreen, private val id: Int, private val item: ChangeItem) : CodeHolder {
    override fun apply2(view: Any?): Any {
        val context = (view as View).context
        Toast.makeText(context, context.getText(item.label), Toast.LENGTH_LONG).show()
        return Unit
    }
}

/** The changelog's "more" row: opens the full changelog. */
class ViewClickLambda(private val view: View, private val id: Int) : CodeHolder {
    override fun apply2(row: Any?): Any {
        UrlOpener.openUrl(view.context, "https://help.example/article/changelog")
        return Unit
    }
}

// ---- voting (labels 1, 2, 5, 12) ----

class VoteRecord(@JvmField val title: CharSequence)

class VoteState {
    @JvmField var choice = -1
}

/** A shared yes/no flag. */
class VoteFlag {
    @JvmField var result = false
}

/** A vote option's icon slot: the row's choice is stored when it is drawn. */
class VoteChoiceLambda(private val host: ActionHost, private val record: VoteRecord, completion: Any?, private val choice: Int)

/** 0: the vote is confirmed; 6: a survey answer was chosen. */
class Function2Lambda(private val flag: VoteFlag, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        flag.result = true
        return Unit
    }
}

class VoteResultsLoader(private val host: ActionHost, private val state: VoteState, completion: Any?)
class BlockFlow(private val block: Any)

object DialogFlowBinder {
    /** Runs the flow's block in scope while the dialog shows. */
    @JvmStatic
    fun addFlow(builder: DialogBuilder, flow: BlockFlow, scope: Any?) = Unit
}

class VoteStatLambda(private val host: ActionHost, private val state: VoteState, completion: Any?, private val id: Int)
class VoteRecordLambda(private val host: ActionHost, private val state: VoteState, private val record: Any, completion: Any?, private val id: Int)

object VoteIconMap {
    @JvmField val KNOWN: Map<Any, Any> = emptyMap()
}

class ActionAnimator(@JvmField val target: View)

fun interface ChoiceHolder {
    fun isAllowed(option: ChoiceOption, text: CharSequence): Boolean
}

class ChoiceOption

// ---- channel cleanup (labels 3, 13, 19, 20) ----

object SafeSuspend {
    @JvmField val CANCELLED = Any()
}

/** The coroutine context an undelivered element's failure is reported in. */
class ExecutionContext(@JvmField val context: CoroutineContext)

interface ResultBox

class ContinuationHolderImpl(@JvmField val result: ExecutionContext) : ResultBox

/** A channel's state: the elements not yet taken, what is told of an element never delivered, and whether it is closed. */
class SuspendState(@JvmField val onUndelivered: CodeHolder?) {
    /** An element left in the channel. */
    class Pending(val channel: SuspendState, val element: Any?)

    private val pending = ArrayDeque<Pending>()
    var closed = false

    fun offer(element: Any?) = pending.addLast(Pending(this, element))

    fun getState(): Any? = pending.firstOrNull()

    fun take(node: Pending) = pending.remove(node)

    fun resumeWith(cause: Throwable?, resume: Boolean) {
        closed = true
    }
}

/** Kinds of channel handler: filterByKindTwelve takes a leftover element out and tells its undelivered handler. */
class FilterKind private constructor() : ContinuationFunction {
    override fun invoke(state: Any?, cause: Any?): Any {
        val node = state as SuspendState.Pending
        node.channel.take(node)
        node.channel.onUndelivered?.apply2(node.element)
        return Unit
    }

    companion object {
        @JvmField val filterByKindTwelve = FilterKind()
    }
}

class SessionCallbackHolder(@JvmField val callback: MediaController.Callback)

// ---- weather, errors, accounts (labels 4, 6, 8, 9, default) ----

/** The crash-report settings: whether reports are uploaded, and the preferences they keep. */
class ReportSettings(@JvmField val prefs: SharedPreferences) {
    fun isUploadEnabled() = prefs.getBoolean("bitpit.launcher.key.AUTO_UPLOAD_ERRORS", false)
    fun isUploadDisabled() = prefs.contains("bitpit.launcher.key.AUTO_UPLOAD_ERRORS") && !isUploadEnabled()
}

/** Where errors are shown and reported. */
open class ReportHost(@JvmField val context: Context, @JvmField val settings: ReportSettings) {
    fun onWeatherError(e: bitpit.launcher.weather.NoWeatherDataException, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

class ErrorHolder(@JvmField val reporter: Any)

object CrashFormatter {
    /** The exception's stack trace. */
    @JvmStatic
    fun format(e: Exception, unused: Any?, mask: Int): StringBuilder = StringBuilder(e.stackTraceToString())

    @JvmStatic
    fun report(e: Throwable) = ErrorReporter.report(e)
}

object CrashStatics {
    @JvmField val Companion = this
}

object AppVersionProvider {
    @JvmStatic
    fun getVersionName(): String = "1205"
}

/** Which OS text the error report shows: the device model on a watch, else the release. */
object Flags {
    @JvmField val ENABLED = false
    @JvmField val OTHER = true
    @JvmField val DEBUG = bitpit.launcher.core.LauncherApplication.isDebugEnabled
}

object DeviceInfo {
    @JvmStatic
    fun getModel(): String = Build.MODEL
}

object OsInfo {
    @JvmStatic
    fun getRelease(): String = Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
}

/** The progression a span covers: [start, end]. */
open class SpanProgression(@JvmField val start: Int, @JvmField val end: Int)

class SpanRange(start: Int, end: Int, step: Int) : SpanProgression(start, end) {
    companion object {
        @JvmField val EMPTY = SpanRange(1, 0, 1)
    }
}

class ConnectionCallback

/** Callbacks registered for a connection. */
class CallbackRegistry {
    val callbacks = ArrayList<ConnectionCallback>()
    fun unregisterCallback(callback: ConnectionCallback) = callbacks.remove(callback)
}

class RecordHolder {
    @JvmField var tag: Any? = null
}

class NameHolder(@JvmField val name: String)

/** Opens the purchase's management page in the store. */
class ManageLambda(private val dialog: DialogBuilder, private val id: Int, private val purchaseId: String) : CodeHolder {
    override fun apply2(view: Any?): Any {
        UrlOpener.openUrl(dialog.context, "https://play.google.com/store/account/subscriptions?sku=$purchaseId")
        return Unit
    }
}

class ManageSpan(action: ManageLambda) : LinkSpan(action)

/** Signs out: the account record is forgotten. */
class SignOutLambda(private val record: RecordHolder, completion: Any?, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        record.tag = null
        return Unit
    }
}

class LocationHolder(@JvmField val address: Address?, private val fallback: String) {
    fun getFallbackName() = fallback
}

class WeatherCallbackHolder {
    @JvmField var fixedLocation: LocationHolder? = null
}

/** OK keeps the location as the weather's fixed one. */
class LocationLambda(private val holder: WeatherCallbackHolder, private val location: LocationHolder, completion: Any?, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        holder.fixedLocation = location
        return Unit
    }
}

class LocationCancelLambda(private val holder: WeatherCallbackHolder, private val ref: WeakReference<*>, completion: Any?, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        ref.clear()
        return Unit
    }
}

// ---- menus (labels 10, 11) ----

class SizeHolder(@JvmField val size: Int)
class AnchorHolder(@JvmField val anchor: View)
class PositionHolder(@JvmField val position: Int)

/** Places a popup menu inside bounds: below (or above, when it doesn't fit) the anchor or at a size. */
class MenuPositioner(private val popup: PopupWindow) {
    var x = 0
    var y = 0

    companion object {
        @JvmStatic
        fun position(positioner: MenuPositioner, sizeOrAnchor: Any, position: Int, bounds: Rect, fromSize: Boolean, mask: Int) {
            val height = if (sizeOrAnchor is View) sizeOrAnchor.height else sizeOrAnchor as Int
            positioner.x = bounds.left
            positioner.y = if (position + height <= bounds.bottom) position else maxOf(bounds.top, position - height)
            positioner.popup.update(positioner.x, positioner.y, -1, -1)
        }
    }
}

// ---- permissions, privacy (labels 14, 15) ----

class PermissionRequest(@JvmField val icon: Drawable?, @JvmField val label: CharSequence)

fun interface PermissionText {
    fun getPermissionText(name: String): CharSequence
}

/** The preview row's tap: opens the app's settings. */
class PreviewHolder(private val icon: Drawable, private val text: PermissionText, completion: Any?) : CodeHolder {
    override fun apply2(view: Any?): Any {
        LauncherHelper().showAppInfo(view as View)
        return Unit
    }
}

object ShortcutTextFormatter {
    /** The string with its arguments, its HTML styling kept. */
    @JvmStatic
    fun formatText(context: Context, res: Int, vararg args: Any?): Spanned =
        HtmlCompat.fromHtml(context.getString(res, *args), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

object SpanHelper {
    @JvmStatic
    fun apply(text: SpannableStringBuilder) {
        text.append("\n\n")
    }
}

class PrivacyLambda(private val a: Int, private val b: Int, completion: Any?) : CodeHolder {
    override fun apply2(view: Any?): Any = Unit
}

/** The privacy note was closed: the activity that asked finishes. */
class UsageLambda(private val id: Int, private val activity: Activity) : CodeHolder {
    override fun apply2(dialog: Any?): Any {
        activity.finish()
        return Unit
    }
}

// ---- FAB (label 17) ----

/** Where a FAB's source comes from: its count and label. */
class SourceHolder(@JvmField val count: Number?, @JvmField val label: CharSequence?)

class ConfigHolder(@JvmField val context: Context)

/** Draws the FAB's count. */
class IconLambda(private val config: ConfigHolder, @JvmField val count: Int) {
    fun draw(): Drawable {
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 28f; textAlign = Paint.Align.CENTER; color = android.graphics.Color.WHITE }
        Canvas(bitmap).drawText(count.toString(), 24f, 34f, paint)
        return BitmapDrawable(config.context.resources, bitmap)
    }
}

/** Puts the FAB state's icon on the FAB. */
class SetupCallback(private val fab: FloatingActionButton, private val id: Int, private val state: FabState) : Runnable {
    override fun run() {
        (state.iconLambda as? IconLambda)?.let { fab.setImageDrawable(it.draw()) }
    }
}

/** Once the FAB is hidden, sets it up again and shows it. */
class FabHideListener(private val config: ConfigHolder, private val state: FabState, private val setup: SetupCallback, private val id: Int) :
    FloatingActionButton.OnVisibilityChangedListener() {
    override fun onHidden(fab: FloatingActionButton) {
        setup.run()
        fab.show()
    }
}

// ---- URI shortcut row (label 18) ----

class TypeInfo(@JvmField val text: String)

/** Makes a label's normalized and section forms. */
class ResourceStore {
    fun getType(label: String) = TypeInfo(label.lowercase())
    fun getName(label: String) = label.firstOrNull()?.uppercaseChar()?.takeIf { it.isLetter() }?.toString() ?: "#"
}

class ProfileSettings(@JvmField val id: Long)

/** The context a shortcut is stored in: the user's profile and the label forms. */
class ProfileContext(@JvmField val context: Context, @JvmField val settings: ProfileSettings, @JvmField val store: Any)

class ProfileComponent(private val profile: ProfileContext) {
    fun getContext() = profile
}

class ContextSource(@JvmField val component: ProfileComponent)

/** A new Shortcut row; the fields a mask bit names take their defaults. */
class RecordEntry(
    id: Int, packageName: String, className: String?, user: Long, shortcutId: String, launchIntents: String, categories: String,
    label: String, normalizedLabel: TypeInfo, sectionLabel: String, flags: Int, originalIcon: ByteArray?, timeStamp: Long, type: Int,
    fallbackAppId: Int, appId: Int, iconRes: String?, longLabel: String?, rank: Int, mask: Int,
) {
    @JvmField val row = ShortcutRow(id, packageName, className, user, shortcutId, launchIntents, categories, label, null,
        ShortcutLabel(normalizedLabel.text), sectionLabel, flags, originalIcon, timeStamp, type, fallbackAppId, appId, 0, iconRes, longLabel, rank, null)
}

class RecordResult(@JvmField val id: Long)

/** Inserts Shortcut rows. */
class RecordDao(private val database: Database) {
    fun insert(entry: RecordEntry): RecordResult {
        val r = entry.row
        val values = ContentValues().apply {
            put("package_name", r.packageName); put("class_name", r.className); put("user", r.user); put("shortcut_id", r.shortcutId)
            put("launch_intents", r.launchIntents); put("categories", r.categories); put("label", r.label)
            put("normalized_label", r.normalizedLabel.text); put("section_label", r.sectionLabel); put("flags", r.flags)
            put("icon_color", r.iconColor); put("original_icon_color", r.originalIconColor); put("time_stamp", r.timeStamp)
            put("type", r.type); put("fallback_app_id", r.fallbackAppId); put("app_id", r.appId); put("usage", r.usage); put("rank", r.rank)
        }
        return RecordResult(database.writableDatabase.insertOrThrow("Shortcut", null, values))
    }
}

object PackageQueries {
    @JvmStatic
    fun query(pm: PackageManager, intent: Intent, all: Boolean, defaultOnly: Boolean, mask: Int): List<ResolveInfo> =
        pm.queryIntentActivities(intent, if (defaultOnly) PackageManager.MATCH_DEFAULT_ONLY else 0)
}

// ---- survey (label 21) ----

class AppItem(@JvmField val label: CharSequence, @JvmField val packageName: String)

class AppUsage(@JvmField val item: AppItem, @JvmField val openCount: Int, @JvmField val notificationCount: Int, @JvmField val estimatedUsageDuration: Long)

/** An app row's tap: the app is marked as chosen in the survey. */
class AppUsageLambda(private val item: AppItem, completion: Any?, private val id: Int) : CodeHolder {
    override fun apply2(view: Any?): Any {
        (view as View).isActivated = !view.isActivated
        return Unit
    }
}

/** The survey's answers: stored in the preferences. */
class SurveyHolder(@JvmField val prefs: SharedPreferences)

class SurveyDismissLambda(private val flag: VoteFlag, private val apps: Collection<*>, private val holder: SurveyHolder, private val id: Int) : CodeHolder {
    override fun apply2(dialog: Any?): Any {
        // A decline (-1) stored before the dismissal stays.
        if (flag.result || !holder.prefs.contains("bitpit.launcher.key.SURVEY_APP_OVERUSE_ANSWER")) {
            holder.prefs.edit().putInt("bitpit.launcher.key.SURVEY_APP_OVERUSE_ANSWER", if (flag.result) 1 else 0).apply()
        }
        return Unit
    }
}

class SurveyDeclineLambda(private val id: Int, private val holder: SurveyHolder) : CodeHolder {
    override fun apply2(view: Any?): Any {
        holder.prefs.edit().putInt("bitpit.launcher.key.SURVEY_APP_OVERUSE_ANSWER", -1).apply()
        return Unit
    }
}

// ---- views (labels 7, 16, 22) ----

class ActionScope(@JvmField val activity: Activity)

interface ViewModelHolder

fun interface ViewCallback {
    fun onViewReady(view: View, holder: Any, name: String)
}

class PackageHolder(@JvmField val name: String)

abstract class DrawCallback : ViewTreeObserver.OnPreDrawListener

class ViewHolder(@JvmField val view: View)
