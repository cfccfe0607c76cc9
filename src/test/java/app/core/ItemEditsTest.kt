/*
 * Runs item-saving paths against a Robolectric SQLite database and reads back the stored flags
 * after each step. JUnit builds a new instance for each test, so each test gets its own Database,
 * ItemStore and ItemManager. The init block seeds two App rows: row 1 with flags 71 and row 2 with
 * 0. The file-private bulkSave is reached by reflection, and one test drops the table to see how a
 * database failure comes back.
 */
package app.core

import android.database.sqlite.SQLiteException
import androidx.test.core.app.ApplicationProvider
import bitpit.launcher.savesystem.Database
import bitpit.launcher.util.exception.PrException
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemEditsTest {
    private val database = Database(ApplicationProvider.getApplicationContext())
    private val store = ItemStore(database)
    private val manager = ItemManager(store, ItemSource(store))

    init {
        database.writableDatabase.execSQL("INSERT INTO App (id, package_name, class_name, user, flags, icon, icon_color, version_code, install_date,"
            + " added_to_db_date, last_updated_date, label, normalized_label, categories, store_cat, usage, rank)"
            + " VALUES (1,'com.a','A',0,71,x'00',0,1,0,0,0,'A','a',0,0,0,0), (2,'com.b','B',0,0,x'00',0,1,0,0,0,'B','b',0,0,0,0)")
    }

    /**
     * group_concat joins every row's flags into one comma-separated string such as "5,6", so a
     * single assertion checks both rows.
     */
    private fun flags() = database.readableDatabase.rawQuery("SELECT group_concat(flags) FROM App", null)
        .use { it.moveToFirst(); it.getString(0) }

    /** Calls the file's private suspend fun bulkSave(manager, items). */
    private suspend fun bulkSave(items: List<Any>): Any? {
        val method = Class.forName("app.core.BulkSaveContinuationKt")
            .getDeclaredMethod("bulkSave", ItemManager::class.java, List::class.java, Continuation::class.java)
        method.isAccessible = true
        // suspendCoroutineUninterceptedOrReturn hands the current continuation to the reflective
        // call, whose return value is either the result or a suspension marker. The
        // InvocationTargetException is unwrapped so callers catch the original exception, such as
        // PrException.
        return suspendCoroutineUninterceptedOrReturn<Any?> {
            try { method.invoke(null, manager, items, it) } catch (e: InvocationTargetException) { throw e.cause!! }
        }
    }

    @Test
    fun itemEditsReachTheDatabase() = runBlocking {
        // Row 1 starts at 71, the same value as 0x47. After the load coroutine it reads 64, while
        // row 2 keeps 0.
        FlagLoadCoroutine(store, StoredItem(1, 0x47)).invoke(this)
        assertEquals("64,0", flags())

        bulkSave(listOf(StoredItem(1, 5), StoredItem(2, 6)))
        assertEquals("5,6", flags())

        val item = StoredItem(2, 9)
        val settings = ItemSettings()
        // The apps load stores settings into the item's value and writes nothing to the table, so
        // both rows keep what bulkSave wrote.
        AppsLoadCoroutine(manager, item, settings).invoke(this)
        assertSame(settings, item.value)
        assertEquals("5,6", flags())
    }

    @Test
    fun aDatabaseErrorComesBackAsPrException() = runBlocking {
        // With App gone, the save's SQLiteException must come back inside a PrException with code
        // 1. Reaching the AssertionError means nothing was thrown.
        database.writableDatabase.execSQL("DROP TABLE App")
        try {
            bulkSave(listOf(StoredItem(1, 5)))
            throw AssertionError("no error")
        } catch (e: PrException) {
            assertEquals(1, e.code)
            assertTrue(e.cause is SQLiteException)
        }
    }
}
