/*
 * Loads settings data on IoDispatcher and hands the results to the owner. A SettingsLoader built
 * from the holder's context, preferences, reader and queries produces a result. Its flag is cached
 * on the owner, and its four groups are added in a fixed order.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.withContext

private suspend fun loadSettings(owner: SettingsOwner) {
    val holder = owner.holder
    val reader = holder.settingsReader
    val preferences: SharedPreferences = holder.preferences
    val queries = holder.databaseQueries
    val context: Context = holder.context
    val loader = SettingsLoader(owner, context, preferences, reader, queries)
    // Only the loading runs on IoDispatcher, and the result is applied back in the caller's
    // coroutine context.
    val result = withContext(IoDispatcher) {
        loadSettingsData(loader)
    }
    owner.cachedFlag = result.flag
    val first = result.first
    // Empty groups are skipped, so addResults never receives an empty group.
    if (!first.isEmpty()) {
        owner.addResults(4, SettingsOwner.buildItems(owner, first))
    }
    val second = result.second
    if (!second.isEmpty()) {
        owner.addResults(2, SettingsOwner.buildItems(owner, second))
    }
    val third = result.third
    if (!third.isEmpty()) {
        owner.addResults(1, SettingsOwner.buildItems(owner, third))
    }
    val fourth = result.fourth
    if (!fourth.isEmpty()) {
        owner.addResults(3, SettingsOwner.buildItems(owner, fourth))
    }
}

/** StartupComponent's launch of loadSettings: a suspend lambda over the owner. */
class LoadSettingsContinuation(private val owner: SettingsOwner, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadSettings(owner)
}
