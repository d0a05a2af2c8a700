/*
 * Implements the feed snapshot use case mostly by forwarding to FeedSnapshotRepository.
 * setActiveThread prepares the thread, finds its snapshot, picks the video at the given position
 * and hands that item's id to a changeActiveVideos overload on the IO dispatcher. Saving, flag
 * updates and clearing go straight to the repository.
 */
package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedSnapshotInteractor(
    val feedSnapshotRepository: FeedSnapshotRepository,
    val feedPlayerRepository: FeedPlayerRepository,
    val feedPlayerStateRepository: FeedPlayerStateRepository,
    val contentRepository: ContentRepository
) : FeedSnapshotUseCase {


    override suspend fun setActiveThread(
        title: String,
        threadId: Long,
        position: Int,
        play: Boolean
    ) {
        // The thread is prepared before the lookup; if no snapshot has a threadInternalId equal to
        // threadId, activeContentId stays null.
        feedSnapshotRepository.prepareThread(threadId)
        val snapshot =
            feedSnapshotRepository.getSnapshots().find { snapshot -> snapshot.threadInternalId == threadId }
        val activeContentId = snapshot?.let {
            var data: Pair<Int, FeedEntity>? = null

            // videos is scanned by index using keyAt and valueAt, and the first entry whose
            // position matches is used. Example: entries at positions 0, 1 and 2 with position 1
            // give the second entry's id.
            with(it.videos) {
                for (index in 0 until size()) {
                    if (valueAt(index).position == position) {
                        val currentItem = valueAt(index)
                        data = Pair(keyAt(index), currentItem)
                        break
                    }
                }
            }
            // If no entry matches, data stays null, so the id passed on is null.
            data?.second?.id
        }

        withContext(Dispatchers.IO) {
            changeActiveVideos(activeContentId, play, title, threadId)
        }
    }

    override suspend fun changeActiveVideos(
        title: String,
        threadUuid: Long,
        threadId: Long,
        play: Boolean
    ) {
        // Reorders its arguments for the four-argument overload, passing threadId first and
        // threadUuid last, and runs it on IO.
        withContext(Dispatchers.IO) {
            changeActiveVideos(threadId, play, title, threadUuid)
        }

    }


    override suspend fun saveSnapshot() {
        feedSnapshotRepository.saveSnapshot()
    }

    override suspend fun updateSnapshot(
        oldThreadId: Long,
        newThreadId: Long,
        closed: Boolean
    ) {
        feedSnapshotRepository.setSnapshotFlags(oldThreadId, newThreadId, closed)
    }

    override suspend fun clear(source: String) {
        feedSnapshotRepository.clear(source)
    }
}
