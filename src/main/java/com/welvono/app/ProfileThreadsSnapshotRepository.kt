package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The threads loaded into the profile's threads tab, in position order; null until a page is
 * saved.
 */
class ProfileThreadsSnapshotRepository {
    private val threadsState = MutableStateFlow<List<ProfileBookmark>?>(null)

    fun getThreadsState(): Flow<List<ProfileBookmark>?> = threadsState

    /** A saved page replaces the threads at its positions. */
    fun save(threads: List<ProfileBookmark>) {
        val positions = threads.map { it.position }.toSet()
        threadsState.value = (threadsState.value.orEmpty().filter { it.position !in positions } + threads)
            .sortedBy { it.position }
    }

    fun clear() {
        threadsState.value = null
    }

    fun removeThreadSnapshot(threadId: Long) {
        threadsState.value = threadsState.value?.filter { it.id != threadId }
    }
}
