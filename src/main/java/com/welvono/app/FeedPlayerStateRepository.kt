package com.welvono.app

/**
 * The player state of each feed source: the playback position, whether it plays, whether the
 * seek bar shows, and which videos have an active player.
 */
interface FeedPlayerStateRepository {
    suspend fun syncState(source: String)

    fun setMinDuration(duration: Long, source: String)

    fun setPlaying(source: String, enable: Boolean)

    fun getPosition(source: String): Long

    fun isActive(source: String): Boolean

    fun setVisible(source: String, isVisible: Boolean)

    fun setStates(source: String, states: Map<Long, FeedPlayerInfoEntity.PlayerState>)

    fun getPlayerStates(source: String): Map<Long, FeedPlayerInfoEntity.PlayerState>
}
