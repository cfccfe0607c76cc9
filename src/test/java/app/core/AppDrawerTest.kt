package app.core

import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.preference.PreferenceManager
import bitpit.launcher.Apps
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDrawerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun drawerListsAppsInOrderWithSearchStarSettingsAndWorkSection() {
        val me = Process.myUserHandle()
        Apps.install(context, me, "org.example.notes", "notes")
        Apps.install(context, me, "org.example.camera", "Camera")
        Apps.install(context, me, "org.example.books", "Books")
        val work = UserHandle.of(10)
        shadowOf(context.getSystemService(UserManager::class.java)).addUserProfile(work)
        Apps.install(context, work, "org.example.mail", "Work mail")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val drawer = home.homeScreen.drawerController
        idleUntil { drawer.content != null }
        val entries = drawer.content!!.entries
        assertTrue(entries[0] is SpacerEntry)
        assertEquals(listOf("Books", "Camera", "notes"), entries.subList(1, 4).map { (it as ItemEntry).item.label.toString() })
        assertEquals(listOf("Private space", "Tools", "Launcher settings"), entries.subList(4, 7).map { (it as ItemEntry).item.label.toString() })
        assertEquals(1, drawer.content!!.labels.size)
        assertEquals(drawer.content!!.labels, drawer.liveList().data.value)
        assertNotNull(drawer.searchBar())
        assertTrue("Work mail" in bitpit.launcher.Screen.texts(home.contentRoot))

        // The FAB opens the search.
        drawer.sectionHost.fab.performClick()
        assertTrue(drawer.searchController().isOpen)

        // Turning the work section off reloads the drawer without it.
        drawer.prefs.edit().putBoolean("bitpit.launcher.key.SHOW_WORK_SECTION", false).commit()
        val before = drawer.content
        idleUntil { drawer.content !== before }
        assertTrue(bitpit.launcher.Screen.texts(home.contentRoot).none { it == "Work mail" })
    }

    @Test
    fun toolbarPreferenceLeavesNoSearchBar() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("KEY_TOOLBAR", true).commit()
        // The drawer reads the preference when it is built: at the next start.
        StartupComponent(context)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNull(home.homeScreen.drawerController.searchBar())
    }

    @Test
    fun categoryFilterKeepsVisibleCategoriesOnly() = runBlocking {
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
        val icon = withContext(Dispatchers.IO) { thread = Thread.currentThread().name; withContext(Dispatchers.IO, loader("org.example.books")) }
        assertNotNull(icon)
        assertTrue(thread != Looper.getMainLooper().thread.name)
        val error = runCatching { withContext(Dispatchers.IO, loader("org.example.missing")) }.exceptionOrNull()
        assertTrue(error is PackageManager.NameNotFoundException)
    }
}
