/*
 * Robolectric tests that run MultiStepLambda variants against a live HomeActivity. The number
 * passed to MultiStepLambda selects which body runs, and apply2 feeds it its input. Those bodies
 * fill a colour picker, sync shortcuts from the database against live records, reload entries by
 * category, build message dialogs, fail a future, drop a store cache entry and collect items. Each
 * test hands in stubs and then checks what was stored, emitted or shown. idle runs pending
 * main-looper work wherever a result is posted rather than returned.
 */
package app.core

import android.content.ContentValues
import android.os.Looper
import android.widget.ImageView
import androidx.work.impl.utils.futures.SettableFuture
import bitpit.launcher.savesystem.Database
import bitpit.launcher.theming.WallpaperColorPalette
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The theme colour picker and MultiStepLambda's other lambdas. */
@RunWith(RobolectricTestRunner::class)
class ThemeColorsAndLambdasTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly built HomeActivity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickerShowsColoursAndStoresTheTappedOne() {
        val prefs = home.getSharedPreferences("theme", 0)
        // A stub repository. The wallpaper check finds nothing, and the palette offers two colours
        // with a null third.
        val source = ThemeColorSource(object : WallpaperRepository {
            override val source = object : WallpaperSource {}
            override suspend fun checkWallpaper(request: WallpaperRequest, attempt: Int, intervalMs: Long) = null
            override fun getPalette() = WallpaperColorPalette(0xFF112233.toInt(), 0xFF445566.toInt(), null)
        }, prefs)
        val dialog = ColorDialog(home)
        // Lambda 28 fills the dialog with colour cells before it is shown.
        MultiStepLambda(28, source).apply2(dialog)
        dialog.show()
        val labels = listOf("Automatic", "Wallpaper color 2", "Gray", "Red", "Orange", "Yellow", "Green", "Turquoise", "Blue", "Indigo", "Purple")
        for (label in labels) {
            val found = ArrayList<android.view.View>()
            // The cells are found by content description, since each is an image labelled that
            // way.
            dialog.content.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            assertTrue(label, found.isNotEmpty())
        }
        val cells = ArrayList<android.view.View>()
        dialog.content.findViewsWithText(cells, "Red", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // single() fails unless exactly one cell is labelled Red.
        val red = cells.single() as ImageView
        assertTrue(red.drawable is UnselectedColorDrawable)
        (red.parent as android.view.View).performClick()
        idle()
        val stored = prefs.getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0)
        // The stored override equals the colour of Red's now-selected drawable.
        assertEquals((red.drawable as SelectedColorDrawable).color, stored)
        assertFalse(dialog.dialog.isShowing)
        // Red is hue 29 at lightness 0.64 in HSL: a red.
        assertTrue(android.graphics.Color.red(stored) > android.graphics.Color.blue(stored))
    }

    @Test
    fun shortcutsOfChangedPackagesAreSynced() {
        // com.none has no shortcuts: it is skipped, and com.a after it is still synced.
        val db = Database(home)
        // Inserts a com.a shortcut for user 0 with every column set to a fixed value, and returns
        // the new row id.
        fun insert(id: String, rank: Int) = db.writableDatabase.insert("Shortcut", null, ContentValues().apply {
            put("package_name", "com.a"); put("user", 0); put("shortcut_id", id); put("launch_intents", "")
            put("categories", ""); put("label", id); put("normalized_label", id); put("flags", 0); put("icon_color", 0)
            put("original_icon_color", 0); put("time_stamp", 0); put("type", 0); put("fallback_app_id", 0)
            put("app_id", 0); put("usage", 0); put("rank", rank)
        })
        insert("s1", 1)
        // s1 and s2 are stored, both with rank 1.
        val s2 = insert("s2", 1)
        val source = ShortcutSource()
        // The live list keeps s1 at rank 2, drops s2 and adds s3.
        source.live["com.a"] = listOf(ShortcutRecord("com.a", 0, "s1", "s1", null, 2, 0), ShortcutRecord("com.a", 0, "s3", "s3", null, 0, 0))
        val updater = ShortcutUpdater()
        val loader = SurveyLoader().apply {
            dao = ShortcutDao(db); packages = setOf(PackageKey("com.none", 0), PackageKey("com.a", 0)); this.updater = updater; captured = source
            queries = DatabaseQueries(SectionHost(home))
        }
        val emitter = Emitter()
        MultiStepLambda(29, loader).apply2(emitter)
        // One update batch is sent, and its first record is s1.
        assertEquals("s1", updater.updates.single()[0].activityName)
        // s2, stored but not live, appears as an IdRow with its row id and 2, between the
        // emissions for s1 and s3.
        assertEquals(listOf("s1", IdRow(s2.toInt(), 2), "s3"), emitter.emitted.map { (it as? EntryRow)?.activityName ?: it })
    }

    @Test
    fun entriesAreReloadedByCategory() {
        val entry = ShortcutEntry().apply { packageName = "com.a"; activityName = "com.a.Main" }
        // The non-zero timestamp and the one-byte icon let the test see that the reload resets
        // both.
        val row = EntryRow().apply { packageName = "com.a"; activityName = "x"; timestamp = 5; icon = byteArrayOf(1) }
        val params = LoadParams().apply {
            category = LoadCategory.ALL_ICONS
            provider = object : EntryProvider {
                override fun getCategory() = object : EntryCategory { override fun getEntries() = arrayOf(entry) }
                override fun getRepository() = object : EntryRowRepository { override fun getItems() = arrayListOf<Any>(row) }
            }
            mode = ShortcutSource(); index = SearchIndex().apply { context = home }; users = UserLookup { null }
            refresher = Refresher { }; codec = LabelCodec()
        }
        val emitter = Emitter()
        MultiStepLambda(19, params).apply2(emitter)
        // Lambda 19 emits 19 items for this one entry and row.
        assertEquals(19, emitter.emitted.size)
        assertEquals(0L, row.timestamp)
        assertEquals(0, row.icon.size)
        // The last emission is the string "resource:18".
        assertEquals("resource:18", emitter.emitted.last())
    }

    @Test
    fun messageDialogsAndCompletionHandlers() {
        val builder = DialogBuilder(home)
        // Lambda 23 writes a message naming the missing icon into the builder.
        MultiStepLambda(23, IconName("clock")).apply2(builder)
        builder.show()
        val texts = bitpit.launcher.Screen.texts(builder.content)
        assertTrue(texts.toString(), texts.contains("Icon clock not found"))

        val future = SettableFuture.create<Any>()
        // A null input is rejected with IllegalArgumentException.
        val failed = runCatching { MultiStepLambda(2, CancelHandler(future)).apply2(null) }
        assertTrue(failed.exceptionOrNull() is IllegalArgumentException)
        MultiStepLambda(2, CancelHandler(future)).apply2(RuntimeException(IllegalStateException("cause")))
        // The future fails with the inner IllegalStateException, not the RuntimeException that
        // wraps it. The wrapper's own message would be "java.lang.IllegalStateException: cause",
        // not "cause". get() throws an ExecutionException whose cause carries that message.
        assertEquals("cause", runCatching { future.get() }.exceptionOrNull()!!.cause!!.message)

        val file = File(home.filesDir, "store")
        // The cache is keyed by the file's absolute path, and lambda 27 removes that entry.
        SingleProcessStore.cache[file.absolutePath] = Any()
        MultiStepLambda(27, SingleProcessStore(file, MutableStateFlow<Any?>(null))).apply2(null)
        assertFalse(SingleProcessStore.cache.containsKey(file.absolutePath))

        val state = CollectorState().apply { collector = ItemCollector(); scope = CoroutineScope(Dispatchers.Main) }
        // The items reach the collector, but no load starts while the scope holder is inactive.
        MultiStepLambda(24, state).apply2(listOf(1, 2))
        assertEquals(listOf(1, 2), (state.collector as ItemCollector).items)
        assertFalse(state.started)
        state.scopeHolder.active = true
        MultiStepLambda(24, state).apply2(listOf(3))
        MultiStepLambda(24, state).apply2(listOf(4))
        idle()
        // With the holder active, two more inputs lead to a single load once the looper is idled.
        assertEquals(1, state.loads)
    }
}
