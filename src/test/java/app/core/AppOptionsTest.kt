/*
 * Drives the per-app options dialog under Robolectric. One test installs a single app and opens
 * the dialog for it. It collects the dialog's ActionEntry views by walking its view tree, then
 * taps them one at a time, checking each tap's effect on started activities, the selection lists,
 * toasts and the analytics event list. Entries are picked by each ActionType's position in
 * APP_OPTIONS, so the walk's order must match that list. A second test calls ViewActionHandler
 * directly with single holders, outside any dialog.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.Button
import android.widget.LinearLayout
import bitpit.launcher.Apps
import bitpit.launcher.settings.SettingsActivity
import bitpit.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppOptionsTest {
    @Test
    fun eachEntryDoesWhatItNamesAndLogsItsKey() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Apps.install(home, Process.myUserHandle(), "org.example.books", "Books")
        // single() fails unless exactly one app is loaded, so the installed app must be the only
        // one the activity sees.
        val item = loadApps(home, Process.myUserHandle()).single()
        val analytics = home.homeScreen.drawerController.sectionHost.analytics
        val host = showAppOptions(home, item, analytics)
        val entries = ArrayList<ActionEntry>()
        // Depth-first walk that adds ActionEntry views in layout order and does not descend into
        // them; tap relies on this order matching APP_OPTIONS.
        fun collect(v: android.view.View) {
            if (v is ActionEntry) entries.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // Clicks the entry at the type's index in APP_OPTIONS, then runs the main looper so work
        // posted by the click has finished before any assertion.
        fun tap(type: ActionType) {
            entries[APP_OPTIONS.indexOf(type)].performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val app = shadowOf(home.application)
        // Cast so the pinned, favourites and blacklist lists can be read directly.
        val lists = host.selection as SelectionState

        tap(ActionType.PLAY_STORE)
        assertEquals("market://details?id=org.example.books", app.nextStartedActivity.data.toString())
        assertTrue(host.completion.finished)

        tap(ActionType.PIN)
        assertTrue(item in lists.pinned)
        // Pinning is checked both as list membership and on the entry's own check box.
        assertTrue((entries[APP_OPTIONS.indexOf(ActionType.PIN)] as CheckableView).checkBox.isChecked)

        tap(ActionType.FAVORITES_ADD)
        assertTrue(item in lists.favorites)

        tap(ActionType.UNINSTALL)
        assertEquals(Intent.ACTION_DELETE, app.nextStartedActivity.action)

        tap(ActionType.USAGE_STATS)
        // The usage repository loads off the main thread.
        val until = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, idling the main looper every 5 ms, so the result posted
        // back after the background load can raise its toast.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Books: 0 min today", ShadowToast.getTextOfLatestToast())

        tap(ActionType.HIDE)
        // Hiding first opens a confirmation dialog, and the item reaches the blacklist only after
        // its Hide button is pressed.
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        val buttons = ArrayList<Button>()
        fun buttonsOf(v: android.view.View) {
            if (v is Button) buttons.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { buttonsOf(v.getChildAt(it)) }
        }
        buttonsOf(confirm)
        buttons.single { it.text == "Hide" }.performClick()
        assertTrue(item in lists.blacklist)
        tap(ActionType.UNHIDE)
        assertFalse(item in lists.blacklist)

        tap(ActionType.SETTINGS)
        assertEquals(SettingsActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // Eight taps log these five keys, compared as a whole list, so a missing, extra or
        // reordered event fails.
        assertEquals(listOf("details_mu_bl_add", "details_uninstall", "details_usage_stats", "details_blacklist_add", "details_blacklist_remove"), analytics.events)
    }

    @Test
    fun disabledEntryDoesNothingAndUnhandledActionThrows() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val item = Item()
        val host = ActionHost(home, item, home.homeScreen.drawerController.sectionHost.analytics, null)
        // The handler is built directly around the host, so single holders can be passed to
        // onAction.
        val handler = ViewActionHandler(3, host, ActionHost::class.java, "onAction", "", 0, 0)
        val entry = ActionEntry(home)
        // A holder built with false is ignored: onAction returns Unit and the host's completion
        // stays unfinished.
        assertEquals(kotlin.Unit, handler.onAction(ActionHolder(ActionType.PLAY_STORE, false), entry, entry))
        assertFalse(host.completion.finished)
        // MEDIA_EXPANDED has no case in the handler, so onAction throws SwitchCaseException, yet
        // its analytics key still appears in the event list.
        val error = runCatching { handler.onAction(ActionHolder(ActionType.MEDIA_EXPANDED), entry, entry) }.exceptionOrNull()
        assertTrue(error is bitpit.launcher.util.SwitchCaseException)
        assertEquals(listOf("details_media_expanded"), host.analytics.events)
    }
}
