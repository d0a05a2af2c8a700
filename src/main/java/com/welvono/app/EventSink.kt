package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Takes app events and shows them as one flow (SharedEventChannel).
 */
interface EventSink {
    val events: MutableSharedFlow<AppEvent>

    suspend fun emit(event: AppEvent)
}
