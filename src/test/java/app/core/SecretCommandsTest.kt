/*
 * Drives HomeActivity's SecretCommandHandler end to end. It checks each command's effect on shared
 * preferences, the Koin database, toasts, dialogs, started activities and WorkManager work. start
 * builds a fresh activity before every test and stores the skip-confirmation value in the
 * handler's preferences. run launches executeCommand on the handler's own scope and idles the main
 * looper, so the coroutine and any dialog or toast it posts have finished before the assertions.
 * Work that finishes later is awaited with until, which polls the drawer.
 */
package app.core

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import bitpit.launcher.Apps
import bitpit.launcher.Screen
import bitpit.launcher.savesystem.Database
import bitpit.launcher.settings.SettingsActivity
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Objects

/** The secret commands, typed or from the app link, through HomeActivity's handler and the started Koin. */
@RunWith(RobolectricTestRunner::class)
class SecretCommandsTest {
    private lateinit var home: HomeActivity
    private lateinit var handler: SecretCommandHandler
    private lateinit var prefs: SharedPreferences
    /**
     * The same value goes into preferences in start and into every hash in run, so the two must
     * stay equal for commands to skip the prompt.
     */
    private val id = "00000000-0000-0000-0000-000000000000"

    @Before
    fun start() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        handler = home.secretCommandHandler
        prefs = handler.preferences
        // commit writes synchronously, so the value is stored before any test runs a command.
        prefs.edit().putString("bitpit.launcher.key.SECRET_COMMAND_SKIP_CONFIRMATION_KEY", id).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs cmd as a shortcut would, with the hash that skips the confirmation (null: it asks). */
    private fun run(cmd: String, confirmed: Boolean = true) {
        // The command runs on the handler's scope rather than the test thread, and idle afterwards
        // drains the main-looper work it posts.
        handler.scope.launch { handler.executeCommand(cmd, if (confirmed) Objects.hash(cmd, id) else null) }
        idle()
    }

    /**
     * With no "dialog: " line this gives an empty string; otherwise it keeps only that line, so
     * "dialog: [Invalid command, /bogus, OK]\n…" becomes "[Invalid command, /bogus, OK]".
     */
    private fun dialog(): String = Screen.describe(home).substringAfter("dialog: ", "").substringBefore("\n")
    /**
     * The type argument picks the definition from the Koin context the application started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun typedCommandIsParsedConfirmedAndRun() {
        run("toggle-toolbar", confirmed = false)
        assertEquals("[Run this secret command?, /toggle-toolbar, Help, Cancel, Run]", dialog())
        val buttons = ArrayList<android.view.View>()
        // FIND_VIEWS_WITH_TEXT can match more than the button, so only the first Button among the
        // matches is clicked.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, "Cancel", android.view.View.FIND_VIEWS_WITH_TEXT)
        buttons.first { it is Button }.performClick()
        idle()
        // Cancelling the prompt leaves the toolbar flag untouched.
        assertFalse(prefs.getBoolean("KEY_TOOLBAR", false))

        run("toggle-toolbar")
        assertTrue(prefs.getBoolean("KEY_TOOLBAR", false))
        assertEquals("✅ Enabled", ShadowToast.getTextOfLatestToast())

        run("bogus")
        assertEquals("[Invalid command, /bogus, OK]", dialog())
        // Parameters follow the name after dots, as in fab-characters.AB; toggle-toolbar accepts
        // none, so one extra is refused.
        run("toggle-toolbar.x")
        assertEquals("[Unknown error, Parameters not allowed, OK]", dialog())
        run("debug-action")
        assertEquals("[Unknown error, Override this command with your debug action in the SecretCommandHelper, OK]", dialog())
    }

    @Test
    fun eachGroupOfCommandsDoesItsWork() {
        run("fab-characters.AB")
        assertEquals("AB", prefs.getString("bitpit.launcher.key.FAB_CUSTOM_CHARACTERS", null))
        // Setting custom characters also switches the icon type to 3.
        assertEquals(3, prefs.getInt("bitpit.launcher.key.FAB_ICON_TYPE", 0))
        run("fab-characters")
        assertEquals("[Unknown error, Command requires exactly 1 parameter, OK]", dialog())

        val before = prefs.getBoolean("bitpit.launcher.key.gvSsAw54FS", false)
        // RestartToggleTask is the suspend block here, run on Dispatchers.IO; it returns the
        // flipped value, which must also be the stored one.
        assertEquals(!before, runBlocking { withContext(Dispatchers.IO, RestartToggleTask(handler, null)) })
        assertEquals(!before, prefs.getBoolean("bitpit.launcher.key.gvSsAw54FS", false))

        val db = koin<Database>().writableDatabase
        db.execSQL("INSERT INTO Widget VALUES (1, 'p', 'p.W', 0, 0, 5, 4, 2, 0, 'W', 'w', 0, '#')")
        run("widget-width.3.l")
        run("widget-height.12.5")
        db.rawQuery("SELECT width, height, flags FROM Widget", null).use {
            it.moveToFirst()
            // After widget-width.3.l and widget-height.12.5, the one row reads width 3, height 5
            // and flags 0x40.
            assertEquals(listOf(3, 5, 0x40), listOf(it.getInt(0), it.getInt(1), it.getInt(2)))
        }
        run("widget-width.x")
        assertEquals("[Unknown error, Invalid widget width, OK]", dialog())
        run("reset-widget-host")
        // reset-widget-host leaves the Widget table empty.
        db.rawQuery("SELECT COUNT(*) FROM Widget", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }

        val store = koin<NotificationStore>()
        store.keys.add("key")
        run("sync-notification-listener")
        // Syncing the listener empties the store's key set.
        assertEquals(emptySet<String>(), store.keys)

        run("restore-backup")
        assertEquals("[Unknown error, No backup to restore, OK]", dialog())
        prefs.edit().putString("bitpit.launcher.key.ICON_PACK", "kept").commit()
        run("create-backup")
        prefs.edit().putString("bitpit.launcher.key.ICON_PACK", "changed").commit()
        // A restore after create-backup brings back the value saved then, undoing the later
        // change.
        run("restore-backup")
        assertEquals("kept", prefs.getString("bitpit.launcher.key.ICON_PACK", null))
        run("import-layout")
        assertEquals("[Unknown error, No layout to import, OK]", dialog())
        run("create-shortcut.toggle-toolbar")
        assertEquals("[Unknown error, A shortcut can't be created for \"toggle-toolbar\", OK]", dialog())

        val sync = koin<SyncDependencies>()
        sync.client.exchange(listOf("theirs"), 0L)
        sync.input.pending.add("mine")
        run("sync-now")
        // sync-now delivers only what the client received from the other side; restore-sync
        // delivers that followed by the local pending item.
        assertEquals(listOf("theirs"), sync.output.received)
        sync.output.received.clear()
        run("restore-sync")
        assertEquals(listOf("theirs", "mine"), sync.output.received)

        run("restore-purchases")
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())

        run("show-home-settings")
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        RemoteConfig.setValue("disallow_arcade_game_secret_cmd", true)
        run("arcade")
        assertEquals("The arcade is closed", ShadowToast.getTextOfLatestToast())
        // With the flag cleared, arcade adds exactly one listener to the home screen, an
        // ArcadeGame.
        RemoteConfig.setValue("disallow_arcade_game_secret_cmd", null)
        run("arcade")
        assertTrue(home.homeScreen.listeners.single() is ArcadeGame)
    }

    @Test
    fun shareSendsTheCommandsLink() {
        // Sharing starts a chooser that wraps a send intent: its text is the app link with the
        // command as its cmd parameter, and its title is "/" followed by the command.
        handler.shareCommand("toggle-toolbar")
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://app.example/app-link/secret-command?cmd=toggle-toolbar", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("/toggle-toolbar", send.getStringExtra(Intent.EXTRA_TITLE))

        run("share")
        assertEquals("[Unknown error, You need to provide a command to share, OK]", dialog())
        run("share.bogus")
        assertEquals("[Unknown error, The command \"bogus\" which you want to share is invalid, OK]", dialog())
    }

    @Test
    fun uploadsSendWhatTheirWorkersReadUnlessTheServerIsDown() {
        // Every task runs on the calling thread, so enqueued work has finished by the time run
        // returns.
        val now = java.util.concurrent.Executor { it.run() }
        // Replacing the singleton makes WorkManager.getInstance below return this synchronous
        // instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(home, Configuration.Builder().setExecutor(now).setTaskExecutor(now).build(), WorkManagerTaskExecutor(now), true))
        // single throws unless the unique name has exactly one WorkInfo.
        fun state(name: String) = WorkManager.getInstance(home).getWorkInfosForUniqueWork(name).get().single().state
        koin<Database>().writableDatabase.execSQL("INSERT INTO CustomIcon (id, item_id, item_type, flags, source_ippn, launcher_ippn, timestamp) VALUES (7, 1, 0, 0, 'pack', 'nl', 0)")
        run("upload-custom-icons")
        assertEquals(WorkInfo.State.SUCCEEDED, state("CustomIconUploadWork.OneTime"))
        // The uploaded line starts with the inserted row's id and item_id fields.
        assertTrue(koin<UploadServer>().kept["custom-icons"]!!.single().startsWith("id=7,item_id=1,"))
        koin<UploadServer>().reachable = false
        run("upload-usage-report")
        // With the server unreachable, the work ends FAILED instead of being retried.
        assertEquals(WorkInfo.State.FAILED, state("UsageReportUploadWork.OneTime"))
    }

    private fun until(done: () -> Boolean) {
        // Up to 200 checks with a 10 ms sleep and an idle between them; on timeout the failure
        // lists the drawer's texts.
        for (i in 0 until 200) if (done()) return else { idle(); Thread.sleep(10) }
        throw AssertionError("not done: " + Screen.texts(home.homeScreen.drawerController.view))
    }

    private fun cell(text: String): TextView? {
        val found = ArrayList<View>()
        home.homeScreen.drawerController.view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so only a TextView with
        // exactly this text is returned.
        return found.filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // LauncherActivityInfo shows a label only when its glyphs draw
    fun reloadsLoadWhatTheirCategoryNamesInTheDrawer() {
        Apps.install(home.application, Process.myUserHandle(), "org.example.notes", "Notes")
        // Index 1 of compoundDrawables is the top drawable, where the drawer cell's icon appears
        // once it has loaded.
        until { cell("Notes")?.compoundDrawables?.get(1) != null }
        val apps = home.getSystemService(LauncherApps::class.java)!!
        apps.getActivityList("org.example.notes", Process.myUserHandle()).single().activityInfo.nonLocalizedLabel = "Memo"
        val icon = ColorDrawable(0xFF00FF00.toInt())
        shadowOf(home.packageManager).setApplicationIcon("org.example.notes", icon)
        run("reload-icons")
        // reload-icons picks up the new icon but keeps the old label, so the cell is still found
        // as "Notes" until reload-labels shows "Memo".
        until { cell("Notes")?.compoundDrawables?.get(1) === icon }
        run("reload-labels")
        until { cell("Memo") != null }
    }

    @Test
    fun aLinksCommandRunsOnceNotAgainAfterARecreate() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/app-link/secret-command?cmd=toggle-toolbar"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        idle()
        val buttons = ArrayList<View>()
        // A link carries no hash, so the command waits for the Run button in the confirmation
        // dialog.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, "Run", View.FIND_VIEWS_WITH_TEXT)
        buttons.first { it is Button }.performClick()
        idle()
        assertTrue(prefs.getBoolean("KEY_TOOLBAR", false))
        val shown = ShadowDialog.getShownDialogs().size
        controller.recreate()
        idle()
        // No new dialog after the recreate and the flag still true: the link's command was not run
        // again.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertTrue(prefs.getBoolean("KEY_TOOLBAR", false))
    }

    @Test
    fun externalPurchaseToggleReadsTheInstallSource() {
        shadowOf(home.packageManager).setInstallSourceInfo(home.packageName, "com.android.shell", "com.android.shell")
        run("toggle-external-purchase")
        // An install from the shell allows the toggle.
        until { ShadowToast.getTextOfLatestToast() == "✅ Enabled" }
        shadowOf(home.packageManager).setInstallSourceInfo(home.packageName, "com.android.vending", "com.android.vending")
        run("toggle-external-purchase")
        until { dialog() == "[Unknown error, This command is not allowed in versions installed from the store, OK]" }
        // With a store install source the command is refused, and the flag set earlier stays on.
        assertTrue(prefs.getBoolean("bitpit.launcher.key.PREFER_EXTERNAL_PURCHASE", false))
    }
}
