package com.welvono.app

/**
 * Which thread of the snapshot is active, and which of its videos play.
 */
interface FeedSnapshotUseCase {
    suspend fun setActiveThread(title: String, threadId: Long, position: Int, play: Boolean)

    suspend fun changeActiveVideos(title: String, threadUuid: Long, threadId: Long, play: Boolean)

    suspend fun saveSnapshot()

    suspend fun updateSnapshot(oldThreadId: Long, newThreadId: Long, closed: Boolean)

    suspend fun clear(source: String)
}
