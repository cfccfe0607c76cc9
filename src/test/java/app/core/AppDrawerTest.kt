/*
 * Robolectric tests that install apps with Apps.install, some of them in a work profile, build a
 * HomeActivity and drive its app drawer. They cover entry order, search, option dialogs, hiding,
 * renaming, the toolbar preference, category filtering and icon loading. Drawer content arrives
 * asynchronously, so idleUntil drains the main looper until a condition holds. cell and press find
 * views by text on the home screen or the latest dialog. The LauncherAppsStarts shadow records
 * started components in a static list, and each test clears it after setup.
 */
package app.core

import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import bitpit.launcher.Apps
import bitpit.launcher.settings.SettingsActivity
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLauncherApps

/**
 * Native graphics mode gives the views real drawing during layout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDrawerTest {
    /**
     * A getter, so each access reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 200 times: each round drains the main looper, checks done, then sleeps 10ms so
     * background work can post back. After about two seconds it returns without failing, and the
     * assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun drawerListsAppsInOrderWithSearchStarSettingsAndWorkSection() {
        // Personal apps go to the current user; the work app goes to a second handle, which is
        // registered below as a profile.
        val me = Process.myUserHandle()
        Apps.install(context, me, "org.example.notes", "notes")
        Apps.install(context, me, "org.example.camera", "Camera")
        Apps.install(context, me, "org.example.books", "Books")
        val work = UserHandle.of(10)
        shadowOf(context.getSystemService(UserManager::class.java)).addUserProfile(work)
        Apps.install(context, work, "org.example.mail", "Work mail")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val drawer = home.homeScreen.drawerController
        // Waits for the drawer's first load, since content is null until then.
        idleUntil { drawer.content != null }
        val entries = drawer.content!!.entries
        // A spacer comes first, then the three apps by label, then the three fixed entries.
        assertTrue(entries[0] is SpacerEntry)
        assertEquals(listOf("Books", "Camera", "notes"), entries.subList(1, 4).map { (it as ItemEntry).item.label.toString() })
        assertEquals(listOf("Private space", "Tools", "Launcher settings"), entries.subList(4, 7).map { (it as ItemEntry).item.label.toString() })
        // The one label is also the value that the drawer's live list publishes.
        assertEquals(1, drawer.content!!.labels.size)
        assertEquals(drawer.content!!.labels, drawer.liveList().data.value)
        assertNotNull(drawer.searchBar())
        // The work app is on screen although it is not among the entries checked above.
        assertTrue("Work mail" in bitpit.launcher.Screen.texts(home.contentRoot))

        // The FAB opens the search.
        drawer.sectionHost.fab.performClick()
        assertTrue(drawer.searchController().isOpen)

        // Turning the work section off reloads the drawer without it.
        drawer.prefs.edit().putBoolean("bitpit.launcher.key.SHOW_WORK_SECTION", false).commit()
        // Keeps the old content so the wait below can tell a reload by identity.
        val before = drawer.content
        idleUntil { drawer.content !== before }
        assertTrue(bitpit.launcher.Screen.texts(home.contentRoot).none { it == "Work mail" })
    }

    /**
     * Waits until label is on screen, then returns the first TextView with exactly that text.
     * EditText is skipped because the search field can hold the same text.
     */
    private fun cell(home: HomeActivity, label: String): TextView {
        idleUntil { label in bitpit.launcher.Screen.texts(home.contentRoot) }
        val found = ArrayList<View>().also { home.contentRoot.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }
        return found.first { it !is EditText && (it as TextView).text.toString() == label } as TextView
    }

    private fun dialogTexts() = bitpit.launcher.Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * Finds text in the latest dialog, climbs to its first ancestor with a click listener, clicks
     * it and drains the looper so the result is applied.
     */
    private fun press(text: String) {
        val found = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        val view = found.first { (it as TextView).text.toString() == text }
        // The climb stops at the first ancestor that is not a View, such as the view root.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(shadows = [LauncherAppsStarts::class])
    fun tapsOpenEntriesAndLongPressShowsOptionsOnHome() {
        Apps.install(context, Process.myUserHandle(), "org.example.books", "Books")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // started is static and shared by all tests; setup can start apps, so it is cleared here.
        LauncherAppsStarts.started.clear()
        cell(home, "Books").performClick()
        // The shadow records the component instead of starting it; org.example.books.Main is the
        // main activity that Apps.install gave the package.
        assertEquals(listOf(ComponentName("org.example.books", "org.example.books.Main")), LauncherAppsStarts.started)
        val app = shadowOf(context)
        cell(home, "Launcher settings").performClick()
        assertEquals(SettingsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        cell(home, "Private space").performClick()
        // The private space entry starts the intent sender that the shadow builds for this action.
        assertEquals("android.settings.PRIVATE_SPACE_SETTINGS", app.nextStartedActivity.action)
        cell(home, "Tools").performClick()
        // Tools opens a dialog whose only text is its title.
        assertEquals(listOf("Tools"), dialogTexts())
        cell(home, "Books").performLongClick()
        // The options dialog is built on the home activity's context.
        assertSame(home, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
        assertEquals("Books", dialogTexts()[0])
    }

    @Test
    fun hideAndRenameFromTheOptionsChangeTheList() {
        Apps.install(context, Process.myUserHandle(), "org.example.books", "Books")
        Apps.install(context, Process.myUserHandle(), "org.example.camera", "Camera")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        cell(home, "Books").performLongClick()
        // The lowercase hide is the option and the capitalised Hide is the confirming button, so
        // two presses are needed.
        press("hide")
        press("Hide")
        idleUntil { "Books" !in bitpit.launcher.Screen.texts(home.contentRoot) }
        assertTrue("Books" !in bitpit.launcher.Screen.texts(home.contentRoot))

        cell(home, "Camera").performLongClick()
        press("rename")
        val field = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Camera", View.FIND_VIEWS_WITH_TEXT) }.single { it is EditText } as EditText
        // A blank name is rejected with an error on the field; the dialog stays so the name can be
        // fixed.
        field.setText(" ")
        press("OK")
        assertEquals("Enter a name", field.error.toString())
        field.setText("Photos")
        press("OK")
        assertEquals("Photos", cell(home, "Photos").text.toString())
    }

    @Test
    @Config(shadows = [LauncherAppsStarts::class])
    fun searchShowsMatchingAppsStartsOneAndKeepsTheQuery() {
        Apps.install(context, Process.myUserHandle(), "org.example.books", "Books")
        Apps.install(context, Process.myUserHandle(), "org.example.camera", "Camera")
        // A label stored under "label_" plus the package name replaces the app's own label, so the
        // camera app shows as Photos.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("label_org.example.camera", "Photos").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val search = home.homeScreen.drawerController.searchController()
        cell(home, "Photos")
        // The uppercase query matches Photos, so matching ignores case; Books and the Tools entry
        // are filtered out.
        search.field!!.setText("PHO")
        val texts = bitpit.launcher.Screen.texts(home.contentRoot)
        assertTrue("Photos" in texts && "Books" !in texts && "Tools" !in texts)
        LauncherAppsStarts.started.clear()
        cell(home, "Photos").performClick()
        assertEquals("org.example.camera", LauncherAppsStarts.started.single().packageName)
        // Starting an app from the search records the query once in the history.
        assertEquals(listOf("PHO"), search.history)
    }

    @Test
    @Config(shadows = [LauncherAppsStarts::class])
    fun workAppsOpenShowOptionsAndFollowSearchAndHiddenAppsAndSameNamesAllShow() {
        Apps.install(context, Process.myUserHandle(), "org.example.notes", "Notes")
        // Two packages share the label Notes, and a search shows both.
        Apps.install(context, Process.myUserHandle(), "org.example.jotter", "Notes")
        val work = UserHandle.of(10)
        shadowOf(context.getSystemService(UserManager::class.java)).addUserProfile(work)
        Apps.install(context, work, "org.example.chat", "Work Chat")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        LauncherAppsStarts.started.clear()
        cell(home, "Work Chat").performClick()
        assertEquals("org.example.chat", LauncherAppsStarts.started.single().packageName)
        cell(home, "Work Chat").performLongClick()
        assertEquals("Work Chat", dialogTexts()[0])

        home.homeScreen.drawerController.searchController().field!!.setText("notes")
        // The field's own query text and its hint are removed before comparing.
        assertEquals(listOf("Notes", "Notes"), bitpit.launcher.Screen.texts(home.contentRoot).filter { it != "notes" && it != "Search apps" })
        home.homeScreen.drawerController.searchController().field!!.setText("chat")
        assertTrue("Work Chat" in bitpit.launcher.Screen.texts(home.contentRoot))
        // The hidden_apps set also hides the work app once the drawer reloads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("hidden_apps", setOf("org.example.chat")).commit()
        idleUntil { "Work Chat" !in bitpit.launcher.Screen.texts(home.contentRoot) }
        assertTrue("Work Chat" !in bitpit.launcher.Screen.texts(home.contentRoot))
    }

    @Test
    fun toolbarPreferenceLeavesNoSearchBar() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The preference is set before StartupComponent and the activity are created.
        prefs.edit().putBoolean("KEY_TOOLBAR", true).commit()
        // The drawer reads the preference when it is built (at the next start), and when it changes.
        StartupComponent(context)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val drawer = home.homeScreen.drawerController
        // With the toolbar on there is no search bar. Turning it off creates a field hinted Search
        // apps, and turning it on again removes the field.
        assertNull(drawer.searchBar())
        prefs.edit().putBoolean("KEY_TOOLBAR", false).commit()
        assertEquals("Search apps", drawer.searchController().field!!.hint.toString())
        prefs.edit().putBoolean("KEY_TOOLBAR", true).commit()
        assertNull(drawer.searchController().field)
    }

    @Test
    fun categoryFilterKeepsVisibleCategoriesOnly() = runBlocking {
        // Stub repository with three entries: filterCategories keeps Games and drops the category
        // flagged true and the APP entry.
        val repository = object : EntryRepository {
            override suspend fun loadEntries() = listOf(
                ListEntry("Games", ItemKind.CATEGORY, false),
                ListEntry("Hidden", ItemKind.CATEGORY, true),
                ListEntry("Maps", ItemKind.APP, false)
            )
        }
        assertEquals(listOf("Games"), filterCategories(CategoryHost(repository)).map { it.title.toString() })
    }

    @Test
    fun iconLoadsOffMainAndMissingPackageRaisesToCaller() = runBlocking {
        Apps.install(context, Process.myUserHandle(), "org.example.books", "Books")
        val environment = AppEnvironment(context)
        @Suppress("UNCHECKED_CAST")
        fun loader(name: String) = AppIconLoader(environment, name, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any
        var thread: String? = null
        // Records the name of the IO thread the outer block runs on, then runs the loader on
        // Dispatchers.IO.
        val icon = withContext(Dispatchers.IO) { thread = Thread.currentThread().name; withContext(Dispatchers.IO, loader("org.example.books")) }
        assertNotNull(icon)
        // The recorded thread is not the main looper's thread.
        assertTrue(thread != Looper.getMainLooper().thread.name)
        val error = runCatching { withContext(Dispatchers.IO, loader("org.example.missing")) }.exceptionOrNull()
        // For a missing package, NameNotFoundException propagates out of withContext to the
        // caller, where runCatching catches it.
        assertTrue(error is PackageManager.NameNotFoundException)
    }
}

/** LauncherApps' starts, which Robolectric's shadow leaves to a system service: the apps started, and the private space's settings. */
@Implements(LauncherApps::class)
class LauncherAppsStarts : ShadowLauncherApps() {
    /**
     * Replaces the shadow's start: the component is recorded and nothing is launched.
     */
    @Implementation
    protected fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, options: Bundle?) {
        started.add(component)
    }

    /**
     * Returns the IntentSender of an immutable PendingIntent for the private space settings
     * action; the click starts it, and the test reads the action.
     */
    @Implementation
    protected fun getPrivateSpaceSettingsIntent(): IntentSender =
        PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent("android.settings.PRIVATE_SPACE_SETTINGS"), PendingIntent.FLAG_IMMUTABLE).intentSender

    companion object {
        /**
         * Static list shared by all tests and shadow instances.
         */
        val started = ArrayList<ComponentName>()
    }
}
