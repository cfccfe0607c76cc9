/*
 * Robolectric tests of the launcher's start. They read the component graph and preferences from
 * the global Koin container that the application's start filled.
 * firstStartThenUpgradeAfterThirtyDays checks a first run, then seeds old values and rebuilds
 * StartupComponent to watch the migration, sync and the thirty-day database cleanup. Other tests
 * run single migration and cleanup steps by number through the step and cleanup helpers, then
 * check the settings loader, the lazy database, the indexed entry store and StartupInitializer.
 * Main-looper work and background work finish asynchronously, so waitFor idles the looper and
 * polls until a condition holds.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import bitpit.launcher.savesystem.Database
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Looks up the single instance of T from global Koin, so each call resolves from the container
 * that the application's start set up.
 */
private inline fun <reified T : Any> k(): T = KoinJavaComponent.get(T::class.java)

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val prefs: SharedPreferences = k<SharedPreferences>()
    // prefs and home are resolved once per test instance from the same container the code under
    // test uses, so they see the same objects it changes.
    private val home: HomeScreen = k<HomeScreen>()

    // Runs up to 500 rounds, each of which idles the main looper, checks, and sleeps 10 ms, for
    // about five seconds of sleeps. The looper is idled first because main-thread work posted by
    // the code under test runs only when the test idles it.
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached")
    }

    // Builds migration step n and invokes it as a suspend function type inside runBlocking, so the
    // step has finished before the caller reads preferences. The cast is unchecked, hence the
    // suppression.
    @Suppress("UNCHECKED_CAST")
    private fun step(n: Int) = runBlocking { (SettingsMigrationStep(k<SettingsHost>(), null, n) as suspend () -> Unit)() }

    // Runs cleanup step n to completion on the test thread.
    private fun cleanup(n: Int) = runBlocking { StartupPreferenceCleanup(k<SettingsHost>(), n).invoke() }

    @Test
    fun firstStartThenUpgradeAfterThirtyDays() {
        // The application's start built the component on fresh preferences: a first run.
        assertEquals(1205, prefs.getInt("bitpit.launcher.key.VERSION_NAME", 0))
        // The first start records its own start time.
        assertTrue(prefs.contains("bitpit.launcher.key.FIRST_START_TIME"))
        assertNotNull(home.drawerController)
        // The drawer controller loads through the same model object that home holds.
        assertSame(home.homeModel, home.drawerController.loadManager)
        assertTrue(k<OnboardingController>().active)
        // The cleanup stamp is written in the background, after startup returns.
        waitFor { prefs.contains("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME") }

        // An older version, a cleanup 31 days back and a change waiting to be synced.
        prefs.edit().putInt("bitpit.launcher.key.VERSION_NAME", 1100).putInt("bitpit.launcher.key.CHANGELOG_VERSION_CODE", 120)
            .putBoolean("bitpit.launcher.key.LIMIT_MOST_USED_APPS", true)
            .putLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", System.currentTimeMillis() - 31L * 24 * 3600 * 1000).commit()
        val sync = k<SyncDependencies>()
        // A pending change that the next start is expected to drain.
        sync.input.pending.add("star:org.example.notes")
        // Rebuilding the component runs the startup again, now over the seeded older values.
        StartupComponent(app)
        assertEquals(1205, prefs.getInt("bitpit.launcher.key.VERSION_NAME", 0))
        // The changelog code moves from the seeded 120 to 156.
        assertEquals(156, prefs.getInt("bitpit.launcher.key.CHANGELOG_VERSION_CODE", 0))
        // The getter's default is true, so this passes only if the migration stored false in place
        // of LIMIT_MOST_USED_APPS.
        assertFalse(prefs.getBoolean("bitpit.launcher.key.SHOW_MOST_USED_APPS", true))
        // After the first run onboarding no longer shows.
        assertFalse(k<OnboardingController>().active)
        // The release notes load ChangelogProvider's rows.
        waitFor { k<ReleaseNotes>().loader.results[4]?.map { (it as ChangeItem).label } == ChangelogProvider().items.map { it.label } }
        // Sync both emptied the pending set and recorded a sync time.
        waitFor { sync.input.pending.isEmpty() && sync.store.lastSync > 0 }
        // The stamp was seeded 31 days back, past the thirty-day limit, so cleanup ran and the
        // stamp is now within the last minute.
        waitFor { System.currentTimeMillis() - prefs.getLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0) < 60_000 }
        val notices = k<NoticeRegistry>().handlers
        // Every NoticeTopic has a handler and no other key is registered.
        assertEquals(NoticeTopic.values().toSet(), notices.keys)

        // Within 30 days nothing is cleaned.
        prefs.edit().putLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 5L + System.currentTimeMillis() - 29L * 24 * 3600 * 1000).commit()
        // The stamp was seeded 29 days plus 5 ms back, which is inside the thirty-day window.
        val before = prefs.getLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0)
        StartupComponent(app)
        // No change is expected, so there is no condition to wait on. A fixed pause gives
        // background work time to act if it wrongly did.
        Thread.sleep(200)
        assertEquals(before, prefs.getLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0))
    }

    @Test
    fun settingsMigrationSteps() {
        // Seeds the keys each step below reads or removes.
        prefs.edit().putInt("bitpit.launcher.key.CHANGELOG_VERSION_CODE", 120).putBoolean("bitpit.launcher.key.LIMIT_MOST_USED_APPS", true)
            .putBoolean("bitpit.launcher.key.SHOW_MOST_USED_APPS", true).putBoolean("bitpit.launcher.key.HOME_SEARCH", false)
            .putString("bitpit.launcher.key.CUSTOM_FONT_NAME", "x").putBoolean("bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", true).commit()
        step(22)
        assertEquals(156, prefs.getInt("bitpit.launcher.key.CHANGELOG_VERSION_CODE", 0))
        // Step 99 turns the old limit flag into SHOW_MOST_USED_APPS false and removes the old key.
        step(99)
        assertFalse(prefs.getBoolean("bitpit.launcher.key.SHOW_MOST_USED_APPS", true))
        assertFalse(prefs.contains("bitpit.launcher.key.LIMIT_MOST_USED_APPS"))
        // After step 1 SWAP_CLOCK_WITH_WIDGET is absent.
        step(1)
        assertFalse(prefs.contains("bitpit.launcher.key.SWAP_CLOCK_WITH_WIDGET"))
        step(19) // shortcuts of every profile can be asked for on this platform: the flag stays
        assertTrue(prefs.getBoolean("bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", false))
        // Step 13 removes the custom font name.
        step(13)
        assertFalse(prefs.contains("bitpit.launcher.key.CUSTOM_FONT_NAME"))
        val flags = k<IconCache>()
        // Bit 32 is preset so the test can show that step 3 clears it.
        flags.flags = 32L
        step(3)
        // 128 for HOME_SEARCH off, 8 cleared for the empty secondary list, 32 cleared, 64, 16, 512 and 256 set.
        assertEquals(128L or 64 or 16 or 512 or 256, flags.flags)
        // Step 17 marks the icon shape preference as moved.
        step(17)
        assertTrue(prefs.getBoolean("bitpit.launcher.key.SHOW_ICON_SHAPE_PREF_MOVED", false))
    }

    @Test
    fun cleanupSteps() {
        val flags = k<IconCache>()
        // Starting from 0 makes the flags equal exactly what step 2 sets.
        flags.flags = 0
        cleanup(2)
        // The licence state is never enabled here, so each bit of 0x1a401 is set.
        assertEquals(0x1a401L, flags.flags)
        // Kept in the preferences: the next start's store reads them.
        assertEquals(0x1a401L, IconCache(prefs).flags)
        val edit = prefs.edit()
        // Seeds five keys that cleanup step 6 is expected to remove.
        listOf("WALLPAPER_PRIMARY_COLOR", "WALLPAPER_DARK_TEXT", "USE_MATERIAL_YOU_COLORS", "ICON_ASSISTANT_ENABLED", "ICON_ASSISTANT_AUTO_APPLY_ENABLED")
            .forEach { edit.putBoolean("bitpit.launcher.key.$it", true) }
        edit.commit()
        cleanup(6)
        // No key containing any of the three fragments is left.
        assertTrue(prefs.all.keys.none { it.contains("WALLPAPER") || it.contains("ICON_ASSISTANT") || it.contains("MATERIAL_YOU") })
        // A morning survey row is inserted before step 5 runs.
        k<Database>().writableDatabase.execSQL(
            "INSERT INTO Survey VALUES (2, 'morning', 1, 0, 0, 0)")
        cleanup(5)
        // The default is true, so this passes only if step 5 stored false.
        assertFalse(prefs.getBoolean("bitpit.launcher.key.MORNING_MODE_SURVEY_TAKEN", true))
        val host = k<SettingsHost>()
        cleanup(42)
        // Step 42 records a load and ALL_ICONS is the last category loaded.
        assertEquals(LoadCategory.ALL_ICONS, host.loaded.last())
    }

    @Test
    fun settingsGroupsLazyStoreAndEntries() = runBlocking {
        // The reader returns two non-empty lists and three empty ones.
        val deps = SettingsDeps(app, prefs, SettingsReader { SettingsData(true, listOf("a", "b"), emptyList(), listOf("c"), emptyList()) },
            home.settingsPanel.workSection)
        val owner = SettingsOwner(deps)
        LoadSettingsContinuation(owner, null).invoke(this)
        // Only the non-empty lists appear, keyed 4 and 1. The empty lists get no entry.
        assertEquals(mapOf(4 to listOf("a", "b"), 1 to listOf("c")), owner.results)
        assertTrue(owner.cachedFlag)

        var loads = 0
        // The loader counts its calls and checks that it receives the same context that
        // getDatabase was given.
        val lazy = LazyDatabase("settings", null, ContextLoader { loads++; assertSame(app, it); emptyList<Any>() }, null)
        val store = lazy.getDatabase(app)
        assertSame(store, lazy.getDatabase(app))
        // A second getDatabase returns the same store and does not load again.
        assertEquals(1, loads)

        val entries = IndexedEntryStore()
        val d = IndexedEntry(1, 2)
        // Two entries share the key (1, 2), and d is added last.
        entries.addEntries(IndexedEntry(1, 2), IndexedEntry(1, 3), IndexedEntry(2, 3), d)
        assertEquals(listOf(1, 2), entries.groups.keys.toList())
        assertSame(d, entries.groups[1]!![2])
        // Keys keep their insertion order at both levels: groups 1 then 2, and inside group 1 the
        // keys 2 then 3. For the duplicate key, the later entry d replaces the earlier one.
        assertEquals(listOf(2, 3), entries.groups[1]!!.keys.toList())
    }

    @Test
    fun startupInitializerJobs() {
        // Without a context, createConfig fails with this exact message.
        val missing = runCatching { StartupInitializer().createConfig() }.exceptionOrNull()
        assertEquals("android.content.Context must be set", missing!!.message)
        val component = StartupInitializer(app, 0).createConfig()
        assertSame(app, component.contextHolder.context)
        // The provider hands out one object and gives the same one on every call, a list of three
        // items.
        assertSame(component.runtimeProvider.get(), component.runtimeProvider.get())
        assertEquals(3, (component.runtimeProvider.get() as List<*>).size)

        // The callback may fire on another thread, so a latch and a captured failure carry the
        // result back to the test thread.
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        StartupInitializer(app, 0).onResult(object : LoadCallback() {
            override fun onLoaded(font: Typeface) = done.countDown()
            override fun onFailed(error: Throwable) { failure = error; done.countDown() }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // The font load ends in onFailed, with a message that begins "No font at".
        assertTrue(failure!!.message!!.startsWith("No font at"))

        val packages = StartupInitializer(app, 2)
        // getPackageInfo2 resolves the app's own package and throws NameNotFoundException for an
        // unknown one.
        assertEquals(app.packageName, packages.getPackageInfo2(app.packageName, 0).packageName)
        assertTrue(runCatching { packages.getPackageInfo2("no.such", 0) }.exceptionOrNull() is PackageManager.NameNotFoundException)
        assertFalse(packages.isCallerAllowed())
    }
}
