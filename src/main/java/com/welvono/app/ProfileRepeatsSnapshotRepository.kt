package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The replies loaded into the profile's replies tab; null until a page is saved. */
class ProfileRepeatsSnapshotRepository {
    private val repeats = MutableStateFlow<List<RepeatShortEntity>?>(null)

    fun snapshots(): Flow<List<RepeatShortEntity>?> = repeats

    /** Drops the content itself and the replies made to it. */
    fun removeByContentId(contentId: Long) {
        repeats.value = repeats.value?.filter { it.id != contentId && it.parentId != contentId }
    }

    fun removeByRepeatId(repeatId: Long) {
        repeats.value = repeats.value?.filter { it.id != repeatId }
    }
}
