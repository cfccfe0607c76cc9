package app.core

suspend fun filterCategories(manager: PagerHost): List<ListEntry> {
    val entries = (manager.provider as EntryRepository).loadEntries()
    // Hidden entries are dropped first, so they are never passed to classify.
    return entries.filter { entry ->
        !entry.isHidden() && PagerHost.classify(
            manager,
            entry
        ) == ItemKind.CATEGORY
    }
}
