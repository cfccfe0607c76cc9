/*
 * A coroutine body that makes the item source modify one item through an ItemModifier built from
 * the given settings, passing false.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class AppsLoadCoroutine(
    private val `repository`: ItemManager,
    private val `flow`: Item,
    private val `prefs`: ItemSettings
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.itemSource.modifyItem(flow, ItemModifier(prefs, null), false)
    }
}
