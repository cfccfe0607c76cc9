/*
 * Runs a SurveyCountQuery over the items on the store's own dispatcher.
 */
package app.core

import android.database.SQLException
import bitpit.launcher.util.exception.PrException

private suspend fun bulkSave(manager: ItemManager, items: List<Any>) {
    try {
        val store = manager.store
        val query = SurveyCountQuery(store, 4, items)
        DatabaseQueries.run(store.dispatcher, query)
    } catch (e: SQLException) {
        // Database failures reach callers wrapped in PrException, never as a raw SQLException.
        throw PrException(1, e)
    }
}
