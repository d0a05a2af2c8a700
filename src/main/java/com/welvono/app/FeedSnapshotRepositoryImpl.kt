/*
 * Holds every feed's threads in one state flow and the playing video in another, and serves each
 * feed by filtering the shared list on source. Pages of threads arrive through saveSnapshot, which
 * loads the first thread's videos through prepareThread when the page starts at offset zero.
 * prepareThread, saveEntry and setActive then rewrite single threads by copying them into a new
 * list. Collectors follow the threads through snapshots and the playing video through observe,
 * which also fires on every update call.
 */
package com.welvono.app

import android.util.SparseArray
import androidx.core.util.forEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlin.math.max

/**
 * Keeps the snapshot in memory; the videos of a thread come from the feed database.
 */
class FeedSnapshotRepositoryImpl(
    private val contentRepository: ContentRepository,
) : FeedSnapshotRepository {

    /**
     * One list for all feeds; every change swaps in a whole new list, so the flows built on it
     * re-emit.
     */
    private val threads = MutableStateFlow<List<ChipzSnapshotDto>>(emptyList())
    private val current = MutableStateFlow<FeedEntity?>(null)
    /** Counts updates: an update with an equal entity (a refresh) is observed too, so the current item is built again. */
    private val updates = MutableStateFlow(0)

    /**
     * With an empty page the filter keeps every thread and nothing is added.
     */
    override suspend fun saveSnapshot(offset: Int, snapshotBatch: List<ChipzSnapshotDto>) {
        // Other feeds' threads and the feed's threads before offset stay; the page takes the place of whatever its feed had from offset on.
        threads.update { all -> all.filter { it.position < offset || it.source != snapshotBatch.firstOrNull()?.source } + snapshotBatch }
        // The first thread of the feed starts active.
        if (offset == 0) {
            snapshotBatch.firstOrNull()?.let { prepareThread(it.threadInternalId) }
        }
    }

    override suspend fun saveSnapshot() {
        threads.value = threads.value.toList()
    }

    override suspend fun clear(source: String?) {
        // The current video stays when it is another feed's.
        val own = source == null || threads.value.none { it.source != source && it.threadInternalId == current.value?.threadInternalId }
        // With a null source every thread is removed; otherwise only the other feeds' threads
        // survive.
        threads.update { all -> all.filter { source != null && it.source != source } }
        // The playing video is dropped when no thread of another feed holds it, for example when
        // its thread was in the cleared feed or in none.
        if (own) current.value = null
    }

    /**
     * distinctUntilChanged keeps a feed's collectors quiet when only other feeds changed.
     */
    override fun snapshots(source: String?): Flow<List<ChipzSnapshotDto>> = threads.map { all -> all.filter { source == null || it.source == source } }.distinctUntilChanged()

    override fun getSnapshots(source: String?): List<ChipzSnapshotDto> = threads.value.filter { source == null || it.source == source }

    override suspend fun prepareThread(threadId: Long) {
        val thread = threads.value.firstOrNull { it.threadInternalId == threadId } ?: return
        // Centres a PAGE_SIZE window on the current video: position 12 gives from 7, position 3
        // gives from 0.
        val from = max(0, thread.currentVideoPosition - PAGE_SIZE / 2)
        val loaded = contentRepository.getThreadContent(thread.source, threadId, PAGE_SIZE, from)
        threads.update { all -> all.map { latest ->
            if (latest.threadInternalId != threadId) return@map latest
            // The videos are copied into a new SparseArray rather than edited, so the snapshot
            // object read earlier stays as it was.
            val videos = SparseArray<FeedEntity>()
            latest.videos.forEach { key, value -> videos.put(key, value) }
            // A loaded video only fills a slot that still holds the object seen before the load,
            // so a video saved by saveEntry during the load is kept.
            loaded.forEach { if (latest.videos.get(it.position) === thread.videos.get(it.position)) videos.put(it.position, it) }
            latest.copy(videos = videos)
        } }
    }

    override suspend fun setSnapshotFlags(oldThreadId: Long, newThreadId: Long, closed: Boolean) {
        threads.update { all -> all.map {
            when (it.threadInternalId) {
                // When both ids are equal this branch wins, so the thread ends up active unless
                // closed.
                newThreadId -> it.copy(isActive = !closed)
                oldThreadId -> it.copy(isActive = false)
                else -> it
            }
        } }
    }

    override suspend fun saveEntry(entity: FeedEntity) {
        // A video whose thread is in no loaded feed is dropped.
        val thread = threads.value.firstOrNull { it.threadInternalId == entity.threadInternalId } ?: return
        val videos = SparseArray<FeedEntity>()
        thread.videos.forEach { key, value -> videos.put(key, value) }
        videos.put(entity.position, entity)
        replace(thread.copy(videos = videos))
    }

    override suspend fun setActive(entity: FeedEntity) {
        current.value = entity
        threads.update { all -> all.map {
            if (it.threadInternalId == entity.threadInternalId) {
                // Only the video's thread stays active and takes the video's position, which later
                // prepareThread calls centre on; every other thread is turned off.
                it.copy(isActive = true, currentVideoPosition = entity.position)
            } else {
                it.copy(isActive = false)
            }
        } }
    }

    override fun getCurrent(): FeedEntity? = current.value

    override suspend fun update(entity: FeedEntity) {
        current.value = entity
        updates.value++
    }

    override suspend fun invalidate(entity: FeedEntity) {
        // Matches by id, so invalidating any other video leaves the playing one in place.
        if (current.value?.id == entity.id) current.value = null
    }

    /**
     * Emits the current entity whenever it or the update counter changes.
     */
    override fun observe(): Flow<FeedEntity?> = combine(current, updates) { entity, _ -> entity }

    private fun replace(thread: ChipzSnapshotDto) {
        // Swaps in the thread with the same id; nothing changes when none matches.
        threads.update { all -> all.map { if (it.threadInternalId == thread.threadInternalId) thread else it } }
    }

    private companion object {
        /**
         * Number of videos prepareThread asks for at once.
         */
        const val PAGE_SIZE = 10
    }
}
