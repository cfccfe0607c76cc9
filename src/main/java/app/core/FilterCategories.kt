/*
 * Loads entries from the provider as an EntryRepository and keeps visible ones classified as
 * categories.
 */
package app.core

suspend fun filterCategories(manager: CategoryHost): List<ListEntry> {
    val entries = (manager.provider as EntryRepository).loadEntries()
    return entries.filter { entry ->
        !entry.isHidden() && CategoryHost.classify(
            manager,
            entry
        ) == ItemKind.CATEGORY
    }
}
