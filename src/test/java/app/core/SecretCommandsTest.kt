package app.core

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.widget.Button
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import bitpit.launcher.Screen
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
    private val id = "00000000-0000-0000-0000-000000000000"

    @Before
    fun start() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        handler = home.secretCommandHandler
        prefs = handler.preferences
        prefs.edit().putString("bitpit.launcher.key.SECRET_COMMAND_SKIP_CONFIRMATION_KEY", id).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs cmd as a shortcut would, with the hash that skips the confirmation (null: it asks). */
    private fun run(cmd: String, confirmed: Boolean = true) {
        handler.scope.launch { handler.executeCommand(cmd, if (confirmed) Objects.hash(cmd, id) else null) }
        idle()
    }

    private fun dialog(): String = Screen.describe(home).substringAfter("dialog: ", "").substringBefore("\n")
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun typedCommandIsParsedConfirmedAndRun() {
        run("toggle-toolbar", confirmed = false)
        assertEquals("[Run this secret command?, /toggle-toolbar, Help, Cancel, Run]", dialog())
        val buttons = ArrayList<android.view.View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, "Cancel", android.view.View.FIND_VIEWS_WITH_TEXT)
        buttons.first { it is Button }.performClick()
        idle()
        assertFalse(prefs.getBoolean("KEY_TOOLBAR", false))

        run("toggle-toolbar")
        assertTrue(prefs.getBoolean("KEY_TOOLBAR", false))
        assertEquals("✅ Enabled", ShadowToast.getTextOfLatestToast())

        run("bogus")
        assertEquals("[Invalid command, /bogus, OK]", dialog())
        run("toggle-toolbar.x")
        assertEquals("[Unknown error, Parameters not allowed, OK]", dialog())
        run("debug-action")
        assertEquals("[Unknown error, Override this command with your debug action in the SecretCommandHelper, OK]", dialog())
    }

    @Test
    fun eachGroupOfCommandsDoesItsWork() {
        run("fab-characters.AB")
        assertEquals("AB", prefs.getString("bitpit.launcher.key.FAB_CUSTOM_CHARACTERS", null))
        assertEquals(3, prefs.getInt("bitpit.launcher.key.FAB_ICON_TYPE", 0))
        run("fab-characters")
        assertEquals("[Unknown error, Command requires exactly 1 parameter, OK]", dialog())

        val before = prefs.getBoolean("bitpit.launcher.key.gvSsAw54FS", false)
        assertEquals(!before, runBlocking { withContext(Dispatchers.IO, RestartToggleTask(handler, null)) })
        assertEquals(!before, prefs.getBoolean("bitpit.launcher.key.gvSsAw54FS", false))

        val apps = koin<AppRepository>() as AppRepositoryImpl
        apps.icons["a"] = 1
        apps.labels["a"] = "A"
        run("reload-icons")
        assertEquals(0, apps.icons.size)
        assertEquals(1, apps.labels.size)

        val widget = HomeWidget(1)
        (koin<WidgetHost>() as WidgetHostImpl).layout.widgets.add(widget)
        run("widget-width.3.l")
        assertEquals(3, widget.width)
        assertEquals(0x40, widget.flags)
        run("widget-width.x")
        assertEquals("[Unknown error, Invalid widget width, OK]", dialog())

        prefs.edit().putString("bitpit.launcher.key.ICON_PACK", "kept").commit()
        run("create-backup")
        prefs.edit().putString("bitpit.launcher.key.ICON_PACK", "changed").commit()
        run("restore-backup")
        assertEquals("kept", prefs.getString("bitpit.launcher.key.ICON_PACK", null))

        run("sync-now")
        assertEquals(1, koin<SyncService>().getSyncer().syncs)

        run("restore-purchases")
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())

        run("show-home-settings")
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        RemoteConfig.setValue("disallow_arcade_game_secret_cmd", true)
        run("arcade")
        assertEquals("The arcade is closed", ShadowToast.getTextOfLatestToast())
        RemoteConfig.setValue("disallow_arcade_game_secret_cmd", null)
        run("arcade")
        assertTrue(home.homeScreen.listeners.single() is ArcadeGame)
    }

    @Test
    fun shareSendsTheCommandsLink() {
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
    fun uploadRunsItsWorkerThroughWorkManager() {
        val now = java.util.concurrent.Executor { it.run() }
        WorkManagerImpl.setDelegate(WorkManagerImpl(home, Configuration.Builder().setExecutor(now).setTaskExecutor(now).build(), WorkManagerTaskExecutor(now), true))
        run("upload-custom-icons")
        val work = WorkManager.getInstance(home).getWorkInfosForUniqueWork("CustomIconUploadWork.OneTime").get().single()
        assertEquals(WorkInfo.State.FAILED to 1, work.state to work.runAttemptCount)
    }
}
