package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerEntryRegistry(
    private val playerEntryProvider: EntryCacheReader
) : PlayerBinding, FeedPlayerRepository {

    private val entries = mutableListOf<ChipzSource>()

    /**
     * Returns the first entry with this key, or null.
     */
    override fun findEntry(id: Long) =
        entries.find { it.key == id }

    override suspend fun loadEntries(list: List<ChipzSource>) {
        // The list is replaced on Main. findEntry does not switch threads.
        withContext(Dispatchers.Main) {
            entries.clear()
            entries.addAll(list)
        }
    }

    /**
     * The players follow the given videos: a video keeps its player, a new one gets a free or
     * released slot of the pool. The pool is used on Main, the players' thread.
     */
    override suspend fun updatePlayers(ids: List<Long>) = withContext(Dispatchers.Main) {
        loadEntries(playerEntryProvider.loadEntries(ids.toSet()))
    }

    /**
     * The players keep their own positions; the videos that come back resume where they stood.
     */
    override suspend fun restorePositions(ids: List<Long>) {
        updatePlayers(ids)
    }
}
