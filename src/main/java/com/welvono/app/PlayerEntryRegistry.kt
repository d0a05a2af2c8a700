package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerEntryRegistry(
    private val playerEntryProvider: EntryCacheReader
) : PlayerBinding {

    private val entries = mutableListOf<PlayingEntry>()

    /**
     * Returns the first entry with this key, or null.
     */
    override fun findEntry(id: Long) =
        entries.find { it.key == id }

    override suspend fun loadEntries(list: ArrayList<PlayingEntry>) {
        // The list is replaced on Main. findEntry does not switch threads.
        withContext(Dispatchers.Main) {
            entries.clear()
            entries.addAll(list)
        }
    }
}
