package com.welvono.app

/**
 * The players of the feeds: which videos have one, and where each one stood.
 */
interface FeedPlayerRepository {
    suspend fun updatePlayers(ids: List<Long>)

    suspend fun restorePositions(ids: List<Long>)
}
