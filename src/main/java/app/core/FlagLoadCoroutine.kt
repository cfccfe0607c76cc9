/*
 * A coroutine body that writes one stored item back to its store, keeping every flag except the
 * masked-off low bits.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class FlagLoadCoroutine(
    private val `component`: ItemStore,
    private val `flow`: StoredItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // clear the low six flag bits
        component.updateItem(flow, flags = flow.flags and 0x3f.inv())
    }
}
