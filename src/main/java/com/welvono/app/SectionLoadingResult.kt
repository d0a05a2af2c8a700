package com.welvono.app

// When the counted items fall short of [limit], loads and saves the rest before reading the page.
private suspend fun SectionFeedPagingDataProcessorImpl.loadSectionResult(offset: Int, limit: Int) = run {
    val storedCount = itemsStorage.countItems(section, offset, limit)
    if (storedCount != limit) {
        // Fetches only the gap after the stored items, e.g. offset 20, limit 10, 6 stored loads 4
        // from 26.
        val missingOffset = offset + storedCount
        val loaded = loadItems(missingOffset, limit - storedCount)
        saveItems(missingOffset, loaded)
    }
    readPage(offset, limit)
}
