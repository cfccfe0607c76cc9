package app.core

/** Something that refreshes itself. */
interface RefreshTarget {
    fun refresh()
}

/** Takes a pending value on. */
interface PendingProcessor {
    suspend fun process(pending: Any?)
}

/** Holds the value that waits to be processed. */
interface PendingHolder {
    val pending: Any?
}

/** Decides whether an item is to be handled. */
fun interface ItemPredicate {
    fun check(item: Any?): Boolean
}

/** Handles an item. */
fun interface ItemHandler {
    suspend fun handle(item: Any?)
}

/** Holds the selected item, and what checks and handles it. */
interface DispatchOwner {
    val selected: Any?
    val predicate: ItemPredicate
    val handler: ItemHandler
}
