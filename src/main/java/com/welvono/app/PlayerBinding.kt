package com.welvono.app

/**
 * The players handed to the videos of the feeds.
 */
interface PlayerBinding {
    fun findEntry(id: Long): ChipzSource?

    suspend fun loadEntries(list: List<ChipzSource>)
}
