/*
 * Handles the selected item only when the owner's predicate accepts it.
 */
package app.core

suspend fun conditionalDispatch(owner: DispatchOwner) {
    val item = owner.selected
    if (owner.predicate.check(item)) {
        owner.handler.handle(item)
    }
}
