/*
 * Marks one feed entry active and records player states for a stream. It saves the requested
 * thread's content as a snapshot entry and finds the snapshot whose threadInternalId equals
 * markerOffset. In that snapshot it picks the entry whose id is feedThreadId, or else the one at
 * currentVideoPosition, and gathers nearby entry ids for prefetching. Players are refreshed only
 * when mayUpdatePlayers is true.
 */
package com.welvono.app

import kotlin.jvm.internal.Ref

suspend fun FeedSnapshotInteractor.changeActiveVideos(
    feedThreadId: Long?,
    mayUpdatePlayers: Boolean,
    streamId: String,
    markerOffset: Long
) {
    // Holds the target id, where 0 means none yet; a null feedThreadId therefore starts as 0 and
    // can be filled from the chosen entry below.
    val ref = run {
        Ref.LongRef().also {
            it.element = feedThreadId ?: 0
        }
    }
    val prefetchedIds = ArrayList<Long>()

    // Store the content of the requested thread as a snapshot entry.
    feedThreadId?.let { threadId ->
        contentRepository.getThreadContentItem(streamId, threadId)?.toContentDetail()?.let {
            feedSnapshotRepository.saveEntry(it)
        }
    }

    // Find active thread by marker.
    val snapshots = feedSnapshotRepository.getSnapshots(streamId)
    val snapshotWithMarker = snapshots.firstOrNull { it.threadInternalId == markerOffset }
    if (snapshotWithMarker != null) {
        // This is to prefetch neighbour entries.
        val snapshotWithMarkerIndex = snapshots.indexOf(snapshotWithMarker)
        // From the snapshots just before and after the marked one, the entry at each one's own
        // currentVideoPosition is prefetched; getOrNull skips a neighbour at either end of the
        // list.
        snapshots.getOrNull(snapshotWithMarkerIndex - 1)?.let {
            it.videos.get(it.currentVideoPosition)?.let { entry ->
                prefetchedIds.add(entry.id)
            }
        }
        snapshots.getOrNull(snapshotWithMarkerIndex + 1)?.let {
            it.videos.get(it.currentVideoPosition)?.let { entry ->
                prefetchedIds.add(entry.id)
            }
        }

        // Find matching entry. First trying an exact match by feedThreadId.
        var keyWithEntryMatch: Pair<Int, FeedEntity>? = null
        for (i in 0 until snapshotWithMarker.videos.size()) {
            val key = snapshotWithMarker.videos.keyAt(i)
            val obj = snapshotWithMarker.videos.valueAt(i)
            if (feedThreadId != null && obj.id == feedThreadId) {
                keyWithEntryMatch = Pair<Int, FeedEntity>(key, obj)
                break
            }
        }
        // Falling back to the current entry.
        if (keyWithEntryMatch == null) {
            snapshotWithMarker.videos.get(snapshotWithMarker.currentVideoPosition)?.let {
                keyWithEntryMatch =
                    Pair(snapshotWithMarker.currentVideoPosition, it)
            }
        }
        // Calculating prefetch candidates.
        keyWithEntryMatch?.let {
            // Keys are positions, so with position 3 the entries stored at keys 2 and 4 are
            // prefetched when present.
            val position = it.first
            val entry = it.second
            // Set current entry active.
            feedSnapshotRepository.setActive(entry)
            // The target is filled only when the caller gave none; a given feedThreadId stays the
            // target even if the fallback entry was the one set active.
            if (ref.element == 0L) {
                ref.element = entry.id
            }

            // Neighbour thread or null if we on edge.
            snapshotWithMarker.videos.get(position - 1)?.let { prevEntry ->
                prefetchedIds.add(prevEntry.id)
            }
            snapshotWithMarker.videos.get(position + 1)?.let { nextEntry ->
                prefetchedIds.add(nextEntry.id)
            }
        }
    }

    val bestTarget = ref.element
    if (bestTarget == 0L) {
        return
    }

    if (mayUpdatePlayers) {
        val threadIdsToPlay = arrayListOf(bestTarget).also { it.addAll(prefetchedIds) }
        feedPlayerRepository.updatePlayers(threadIdsToPlay)
    }

    val activeMap = mapOf(
        bestTarget to FeedPlayerInfoEntity.PlayerState.ACTIVE_CURRENT
    )
    val prefetchMap = prefetchedIds.map { it to FeedPlayerInfoEntity.PlayerState.ACTIVE_PREFETCH }
        .toMap()
    // The target goes in first and the prefetch ids after it; because putAll runs last, an id
    // present in both ends up as ACTIVE_PREFETCH.
    val totalMap = LinkedHashMap(activeMap)
    totalMap.putAll(prefetchMap)
    feedPlayerStateRepository.setStates(streamId, totalMap)
}
