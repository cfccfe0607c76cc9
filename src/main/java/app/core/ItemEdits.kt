package app.core

import android.os.UserHandle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bitpit.launcher.R
import java.util.concurrent.Callable
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The launcher's items: the store that saves them, and the source that changes them. */
class ItemManager(val store: ItemStore, val itemSource: ItemSource)

/** An item kept in the App table: its row id and its flags. */
class StoredItem(val id: Int, var flags: Int) : Item()

/** The settings that an item is shown with. */
class ItemSettings

/** Changes items: runs a change on an item, then saves the item when persist is set. */
class ItemSource(private val store: ItemStore) {
    suspend fun modifyItem(item: Item, modifier: suspend (Item) -> Unit, persist: Boolean) {
        modifier(item)
        if (persist && item is StoredItem) {
            DatabaseQueries.run(store.dispatcher, SurveyCountQuery(store, 4, listOf(item)))
        }
    }
}

/** Gives an item its settings (completion is the compiled lambda's, always null here). */
class ItemModifier(private val settings: ItemSettings, completion: Continuation<*>?) : suspend (Item) -> Unit {
    override suspend fun invoke(item: Item) {
        item.value = settings
    }
}

/** Sets the item's flags, in memory and in its App row. */
suspend fun ItemStore.updateItem(item: StoredItem, flags: Int) {
    item.flags = flags
    DatabaseQueries.run(dispatcher, SurveyCountQuery(this, 4, listOf(item)))
}

/**
 * Runs the app's database work; an instance is the work section: the work profile's apps, shown
 * under their own label when there is a work profile and the SHOW_WORK_SECTION preference allows it.
 */
class DatabaseQueries(private val host: SectionHost) {
    val view = LinearLayout(host.context).apply { orientation = LinearLayout.VERTICAL }
    var apps: List<Item> = emptyList()

    init {
        host.sections.addView(view)
    }

    fun refresh() {
        val work = UserProfiles.workProfile()
        apps = if (work != null && host.prefs.getBoolean("bitpit.launcher.key.SHOW_WORK_SECTION", true)) {
            loadApps(host.context, work).filterNot { it in SelectionState(host.prefs).blacklist }
        } else {
            emptyList()
        }
    }

    /** Shows the apps whose packages the search found (all with no search), each in the drawer's cell. */
    fun show(found: Collection<String>?, cell: (Item) -> View) {
        view.removeAllViews()
        val shown = apps.filter { found == null || it.appKey.packageName in found }
        if (shown.isNotEmpty()) {
            view.addView(TextView(host.context).apply { setText(R.string.work_apps) })
            shown.forEach { view.addView(cell(it)) }
        }
    }

    fun getUserHandle(serial: Long): UserHandle? = UserProfiles.userManager?.getUserForSerialNumber(serial)

    companion object {
        /** Runs query on dispatcher, and gives back what it returns. */
        @JvmStatic
        suspend fun <T> run(dispatcher: CoroutineContext, query: Callable<T>): T = withContext(dispatcher) { query.call() }
    }
}

/** A write of items to the store's database, by its code. 4: save the flags of each item, all in one transaction. */
class SurveyCountQuery(private val store: ItemStore, private val code: Int, private val items: List<Any>) : Callable<Unit> {
    override fun call() {
        check(code == 4) { "no database write $code" }
        val db = store.database.writableDatabase
        db.beginTransaction()
        try {
            for (item in items) {
                item as StoredItem
                db.execSQL("UPDATE App SET flags = ? WHERE id = ?", arrayOf<Any>(item.flags, item.id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
