package com.welvono.app

/**
 * The player state of a feed: the playback position, whether it plays, whether the seek bar is
 * shown.
 */
interface FeedPlayerStateUseCase {
    suspend fun syncState(source: String)

    fun setMinDuration(duration: Long, source: String)

    fun setPlaying(source: String, enable: Boolean)

    fun getPosition(source: String): Long

    fun isActive(source: String): Boolean

    fun setVisible(source: String, isVisible: Boolean)

    fun reset(source: String)

    fun clearState(source: String) = reset(source)
}
