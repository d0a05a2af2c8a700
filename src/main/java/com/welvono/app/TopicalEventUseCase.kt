package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells the topical and recommend feeds that the topical tab was chosen again: each [load] sends
 * [SyncState.Idle] to the observers (they scroll back to the top).
 */
class TopicalEventUseCase {
    private val events = MutableSharedFlow<SyncState>(extraBufferCapacity = 1)

    fun observe(): Flow<SyncState> = events

    suspend fun load() {
        events.emit(SyncState.Idle.INSTANCE)
    }
}
