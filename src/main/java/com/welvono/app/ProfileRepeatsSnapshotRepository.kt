package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The replies loaded into the profile's replies tab; null until a page is saved. */
class ProfileRepeatsSnapshotRepository {
    private val repeats = MutableStateFlow<List<RepeatShortEntity>?>(null)

    fun snapshots(): Flow<List<RepeatShortEntity>?> = repeats

    /** A saved page replaces the replies at its positions. */
    fun save(repeats: List<RepeatShortEntity>) {
        val positions = repeats.map { it.position }.toSet()
        this.repeats.value = (this.repeats.value.orEmpty().filter { it.position !in positions } + repeats)
            .sortedBy { it.position }
    }

    fun clear() {
        repeats.value = null
    }

    /** Drops the content itself and the replies made to it. */
    fun removeByContentId(contentId: Long) {
        repeats.value = repeats.value?.filter { it.id != contentId && it.parentId != contentId }
    }

    fun removeByRepeatId(repeatId: Long) {
        repeats.value = repeats.value?.filter { it.id != repeatId }
    }
}
