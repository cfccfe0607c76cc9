/*
 * Runs dialog and callback lambdas against a real HomeActivity under Robolectric, then inspects
 * what shows up on screen, in preferences, in the database, on the clipboard or in started
 * intents. Most checks build a DialogBuilder, pass it to a lambda's apply2, show it and read back
 * its texts. press clicks a button by its label and then idles the main looper, so the click's
 * posted work runs before the next assertion. Shared objects come from the Koin GlobalContext:
 * preferences, the report sink, the error reporter and the database.
 */
package app.core

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.widget.Button
import android.widget.EditText
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import bitpit.launcher.Apps
import bitpit.launcher.Screen
import bitpit.launcher.niagarald.AccountClient
import bitpit.launcher.invite.InviteRepository
import bitpit.launcher.savesystem.Database
import bitpit.launcher.theming.ColorPalette
import bitpit.launcher.ui.HomeActivity
import java.io.File
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogLambdasTest {
    /**
     * Created per test instance and set up through its lifecycle, so the fab, scrollbar and
     * content root used below exist.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val prefs: SharedPreferences = GlobalContext.get().get()
    /**
     * A single App row with id 7; the CustomIcon rows inserted later point at it through item_id
     * 7.
     */
    private val appRow = "INSERT INTO App (id, package_name, class_name, user, flags, icon, icon_color, version_code, install_date, added_to_db_date, last_updated_date, label, normalized_label, categories, store_cat, usage, rank) VALUES (7, 'p', 'c', 0, 0, x'00', 0, 0, 0, 0, 0, 'A', 'a', 0, 0, 0, 0)"

    /**
     * Runs the tasks already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The lambda fills the builder before show, so the texts read back are the ones the lambda put
     * in.
     */
    private fun show(lambda: CodeHolder) = DialogBuilder(home).also { lambda.apply2(it); it.show() }
    /**
     * Reads every text in the shown dialog's window; fails if the builder was never shown.
     */
    private fun texts(b: DialogBuilder) = Screen.texts(b.dialog!!.window!!.decorView)
    /** Runs the main looper until cond holds: the invite's code comes back from the IO dispatcher. */
    private fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Sleeping between idles gives the other thread time to post. After five seconds it gives
        // up quietly, so a timeout is reported by the assertion that follows.
        while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
    }

    private fun press(b: DialogBuilder, text: String) {
        (0 until b.buttons.childCount).map { b.buttons.getChildAt(it) as Button }.first { it.text == text }.performClick()
        idle()
    }

    @Test
    fun inviteSharesACodeAndRefusesAnEmptyEmailOrAnUnreachableServer() {
        // Each call shows a fresh invite dialog and presses Invite; the default repository is
        // reachable.
        fun invite(email: String?, server: InviteRepository = InviteRepository()): DialogBuilder {
            val b = show(DialogActionLambda(InviteShareOperation(home, email, AccountClient(), server), 28, SubscriptionStatus.LIFETIME))
            press(b, "Invite")
            return b
        }
        // With lifetime status the texts include the access notice. The share intent is started
        // later, so until polls for it, and it arrives as a chooser whose inner intent carries the
        // code text in EXTRA_TEXT.
        assertTrue(texts(invite("me@example.org")).contains("You already have lifetime access."))
        var chooser: Intent? = null
        until { shadowOf(home).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        assertTrue(chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Try this launcher with my invite code "))
        // An empty address ends in a toast alone.
        invite("")
        assertEquals("an e-mail address is needed", ShadowToast.getTextOfLatestToast())
        invite("me@example.org", InviteRepository().apply { reachable = false })
        until { ShadowToast.getTextOfLatestToast() == "invite server unreachable" }
        assertEquals("invite server unreachable", ShadowToast.getTextOfLatestToast())
        // An unreachable server dismisses the dialog and starts no activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun applyingAPackReLinksCustomIconsInTheDatabase() {
        val db = Database(home)
        val w = db.writableDatabase
        w.execSQL(appRow)
        // One CustomIcon row, id 5 with timestamp 1, for app 7 under the pack org.pack.
        for ((id, ts) in listOf(5 to 1)) w.insert("CustomIcon", null, ContentValues().apply {
            put("id", id); put("item_id", 7); put("item_type", 0); put("flags", 0); put("source_ippn", "s"); put("launcher_ippn", "org.pack"); put("timestamp", ts)
        })
        val b = show(DialogActionLambda(OptimizeMode.IA_AUTO_RESTORE, 25, IconPackRequest({ "org.pack" }, OptimizeMode.IA_AUTO_RESTORE, db)))
        assertEquals("Changing icon pack", texts(b)[0])
        // Idling lets the pack change finish: the pack name lands in the default preferences file,
        // and the icon entry links to custom icon 5.
        idle()
        assertEquals("org.pack", home.getSharedPreferences(home.packageName + "_preferences", 0).getString("bitpit.launcher.key.ICON_PACK", null))
        assertEquals(5L, db.iconEntryDao().all.single().customIconId)
        val state = IconSyncState(OptimizeMode.IA_AUTOCORRECT, db)
        // A later run with the other mode clears that link and leaves the state's count at 0.
        DialogActionLambda(state, 4, "org.pack").apply2(IconLinkWriter(db))
        assertNull(db.iconEntryDao().all.single().customIconId)
        assertEquals(0, state.count)
    }

    @Test
    fun fontChooserListsFontsAndRemovalAsksFirst() {
        val dir = home.filesDir
        val files = listOf("c.ttf", "b.ttf", "a.ttf").map { File(dir, it).apply { writeText("x") } }
        prefs.edit().putInt("bitpit.launcher.key.FONT_MODE", 0).apply()
        val store = FontStore(home, prefs, dir)
        val b = show(DialogActionLambda(FontPicker(store, ActionScope(home)), 19, files))
        // The files are written in the order c, b, a, but only the first six texts are checked:
        // the header and the built-in choices.
        assertEquals(listOf("Font", "Default", "Primary font: Work Sans", "Alternative", "Primary font: Josefin Sans", "System"), texts(b).take(6))
        // The confirmation is titled with the file name minus its extension, and the file is
        // deleted only after OK.
        val confirm = show(DialogActionLambda(store, 20, files[0]))
        assertEquals(listOf("c", "Remove this font?", "OK", "Cancel"), texts(confirm))
        press(confirm, "OK")
        assertFalse(files[0].exists())
    }

    @Test
    fun renameRefusesAnEmptyNameAndStoresANewOne() {
        Apps.install(home, Process.myUserHandle(), "org.example.maps", "Maps")
        val item = loadApps(home, Process.myUserHandle()).single()
        val state = RenameState(item, prefs)
        val b = show(DialogActionLambda(state, 29, "Maps"))
        assertEquals("Rename", texts(b)[0])
        assertEquals(524289, b.input!!.inputType)
        // Text of only whitespace counts as empty: OK puts an error on the field and stores
        // nothing.
        b.input!!.setText(" ")
        press(b, "OK")
        assertEquals("Enter a name", b.input!!.error.toString())
        b.input!!.setText("Atlas")
        press(b, "OK")
        // The new label is stored under label_ followed by the package name, and the dialog
        // closes.
        assertEquals("Atlas", prefs.getString("label_org.example.maps", null))
        assertFalse(b.dialog!!.isShowing)
    }

    @Test
    fun debugReportsShowTheirTextAndTheHostsAnswers() = runTest {
        val reporter = DebugReporter(home)
        val sink = GlobalContext.get().get<ReportSink>() as MutableReportSink
        // The stored value appears in both lines of the migration report, and Copy puts exactly
        // that text on the clipboard.
        prefs.edit().putInt("bitpit.launcher.key.VERSION_NAME", 1205).apply()
        reporter.reportMigrationVersion()
        val b = sink.shown.last()
        assertEquals(listOf("Migration Progress", "App Version: 1205\nMigration Version: 1205", "Copy", "Cancel"), texts(b))
        press(b, "Copy")
        assertEquals("App Version: 1205\nMigration Version: 1205", home.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        reporter.reportNiagaraldUuid()
        assertEquals("none", texts(sink.shown.last())[1])
        reporter.reportExternalCheck()
        // Only the stable prefix is checked, since the value after tim: varies.
        assertTrue(texts(sink.shown.last())[1].startsWith("bil:true\napp:true\nsrc:true\nemu:false\ntim:"))
        // None of the next three reports adds a dialog; afterwards the error reporter holds
        // exactly the two messages checked below, in that order.
        val count = sink.shown.size
        reporter.reportVeStatus()
        reporter.reportDeviceStatus()
        // With debug mode off, the dump adds no dialog either.
        bitpit.launcher.core.LauncherApplication.isDebugEnabled = false
        reporter.reportDebugDump()
        assertEquals(count, sink.shown.size)
        assertEquals(listOf("licence refused", "no debug server on this machine"), (GlobalContext.get().get<ErrorReporter>() as ErrorReporterImpl).reports.map { it.message })
        reporter.reportAppSetup()
        assertEquals(listOf("Theme Colors", "Theme Primary", "#000000"), texts(sink.shown.last()).take(3))
        reporter.reportInvalidIcons()
        // reportInvalidIcons ends in a generic toast, not a dialog.
        assertEquals("Unknown error", ShadowToast.getTextOfLatestToast())
        // The icon-assistant toggle, its two 2-second pauses in virtual time: off dismisses, on stays and re-links.
        val key = "bitpit.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED"
        // Taken before the toggles, so the total virtual time they use can be checked at the end.
        val start = currentTime
        reporter.toggleIconAssistant()
        idle()
        assertEquals("Please enable the Icon Assistant first", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Icon Assistant", "Auto apply disabled"), texts(sink.shown.last()).take(2))
        // After turning off, the dialog has already been dismissed and the key reads false.
        assertFalse(sink.shown.last().dialog!!.isShowing || prefs.getBoolean(key, true))
        val db: Database = GlobalContext.get().get()
        // The app row, a CustomIcon row for it and the pack preference give the turn-on path a
        // link to restore.
        db.writableDatabase.execSQL(appRow)
        db.writableDatabase.execSQL("INSERT INTO CustomIcon (id, item_id, item_type, flags, source_ippn, launcher_ippn, timestamp) VALUES (5, 7, 0, 0, 's', 'org.pack', 1)")
        prefs.edit().putString("bitpit.launcher.key.ICON_PACK", "org.pack").apply()
        reporter.toggleIconAssistant()
        assertTrue(sink.shown.last().dialog!!.isShowing && prefs.getBoolean(key, false))
        assertEquals(5L, db.iconEntryDao().all.single().customIconId)
        assertEquals(start + 8000, currentTime)
    }

    @Test
    fun paletteTintsTheHomeScreen() {
        // The palette's first colour tints both the scrollbar handle and the fab, and its second
        // becomes the handle's paint colour; the third is not checked here.
        DialogActionLambda(home, 22, ThemeApplier()).apply2(ColorPalette(0xFF0000FF.toInt(), -1, 0x330000FF))
        val handle = home.scrollbar.handle
        assertEquals(0xFF0000FF.toInt(), handle.backgroundTintList!!.defaultColor)
        assertEquals(-1, handle.paint.color)
        assertEquals(0xFF0000FF.toInt(), home.fab.backgroundTintList!!.defaultColor)
    }

    @Test
    fun smallDialogsAndCallbacks() {
        val agenda = AgendaView(home)
        // Pressing OK records that the tip was shown, and the dialog stays open.
        val tip = show(DialogActionLambda(agenda, 6, CalendarSettings(prefs)))
        press(tip, "OK")
        assertTrue(tip.dialog!!.isShowing && prefs.getBoolean("bitpit.launcher.key.CALENDAR_AGENDA_LAUNCH_TIP_SHOWN", false))
        val error = show(DialogContinuation(null, ReportHost(home, ReportSettings(prefs)), IllegalStateException("boom"), 6))
        // Only the two ends of the text are checked, because the stack trace in between varies.
        assertTrue(texts(error)[1].let { it.startsWith("Error reports are not uploaded.\n\njava.lang.IllegalStateException: boom") && it.endsWith("user none") })
        val survey = show(DialogContinuation(listOf(AppUsage(AppItem("Mail", "m"), 12, 30, 7_200_000_000L)), home, SurveyHolder(prefs), 21))
        assertEquals("42 opens, ~2h", texts(survey)[3])
        press(survey, "No, thanks")
        // "No, thanks" stores -1 as the survey answer.
        assertEquals(-1, prefs.getInt("bitpit.launcher.key.SURVEY_APP_OVERUSE_ANSWER", 0))
        val weather = show(DialogContinuation(LocationHolder(null, "Near you"), WeatherCallbackHolder(), java.lang.ref.WeakReference(home), 23))
        assertEquals("Near you", texts(weather)[1])
        val fabState = FabState().apply { iconLambda = Any() }
        // Applying with null clears both the fab's icon lambda and its content description.
        DialogContinuation(fabState, home.fab, ConfigHolder(home), 17).apply2(null)
        assertNull(fabState.iconLambda)
        assertNull(home.fab.contentDescription)
        val db = Database(home)
        val profile = ProfileContext(home, ProfileSettings(0), ResourceStore())
        // The inserted shortcut row gets an empty package name and N as its section label, the
        // first letter of Notes.
        val id = (DialogContinuation(ContextSource(ProfileComponent(profile)), "Notes", Uri.parse("notes://x"), 18).apply2(RecordDao(db)) as RecordResult).id
        db.readableDatabase.rawQuery("SELECT package_name, section_label FROM Shortcut WHERE id = ?", arrayOf(id.toString())).use {
            it.moveToFirst(); assertEquals("", it.getString(0)); assertEquals("N", it.getString(1))
        }
        val restore = show(DialogActionLambda("Restore failed", 17, ImportState("org.example.launcher")))
        // A backup from a newer version offers Update, which starts a market details intent for
        // the given package.
        assertEquals(listOf("Restore failed", "This backup was made by a newer version; update to restore it.", "Update"), texts(restore))
        press(restore, "Update")
        assertEquals("market://details?id=org.example.launcher", shadowOf(home).nextStartedActivity.dataString)
        var free = 0
        val pro = show(DialogActionLambda(ProHelper(), 18, ProAction { free++ }))
        assertEquals(listOf("Pro benefits", "• Theme colours", "• Icon packs and custom icons", "Use the free version"), texts(pro))
        press(pro, "Use the free version")
        // The free-version button runs the action once and closes the dialog.
        assertTrue(free == 1 && !pro.dialog!!.isShowing)
        // Popup-menu positioning: below the position when it fits, else above it, inside the bounds.
        val popup = PopupWindow(TextView(home), 100, 50).apply { showAtLocation(home.contentRoot, 0, 0, 0) }
        fun placed(c: DialogContinuation) = c.apply2(MenuPositioner(popup)).let { (popup.contentView.rootView.layoutParams as WindowManager.LayoutParams).let { it.x to it.y } }
        // A height of 50 at position 180 would end at 230, past the bottom bound of 200, so the
        // popup goes above at 180 - 50 = 130, with x at the left bound 10. In the anchored case,
        // 100 + 50 = 150 fits inside 200, so y stays at 100.
        assertEquals(10 to 130, placed(DialogContinuation(SizeHolder(50), PositionHolder(180), Rect(10, 20, 300, 200), 10)))
        assertEquals(0 to 100, placed(DialogContinuation(AnchorHolder(View(home).apply { layout(0, 0, 40, 40) }), PositionHolder(100), Rect(0, 0, 300, 200), 11)))
    }

    @Test
    fun cleanupHandlersRemoveListenersAndSettleFutures() {
        var ended = false
        val animator = ValueAnimator.ofFloat(0f, 1f).apply { start() }
        val listener = object : AnimatorListenerRef() {
            override fun onAnimationStart(a: Animator) {}
            override fun onAnimationEnd(a: Animator) { ended = true }
            override fun onAnimationCancel(a: Animator) { ended = true }
            override fun onAnimationRepeat(a: Animator) {}
        }
        animator.addListener(listener)
        // Afterwards the animator has stopped without the listener hearing an end or a cancel.
        DialogActionLambda(animator, 2, listener).apply2(null)
        assertFalse(ended || animator.isRunning)
        val monitor = NetworkMonitor(home)
        DialogActionLambda(monitor, 26, NetworkCallbackImpl()).apply2(null)
        val deferred = DeferredState().apply { pending = PendingJob(SettableFuture()) }
        val future = deferred.pending!!.future
        // The supplier's value settles the pending future, and the pending slot is cleared.
        DialogActionLambda(deferred, 7, ValueSupplier { 42 }).apply2(null)
        assertEquals(42, future.get())
        assertNull(deferred.pending)
        val undelivered = ArrayList<Any?>()
        // Both offered values are still undelivered when the dispatch below closes the channel;
        // the callback then receives each one in offer order.
        val channel = SuspendState(CodeHolder { undelivered.add(it) }).apply { offer("a"); offer("b") }
        val holder = ScopeHolder().apply { this.channel = channel }
        DialogContinuation(CodeHolder { null }, holder, FilterKind.filterByKindTwelve, 19).apply2(null)
        assertEquals(listOf("a", "b"), undelivered)
        assertTrue(channel.closed)
    }
}
