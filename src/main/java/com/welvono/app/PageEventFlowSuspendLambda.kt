/*
 * Copies the source load states while holding the state holder's mutex, then emits them as a
 * LoadStateUpdate with no mediator states.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PageEvent
import androidx.paging.PageFetcherSnapshot

/**
 * Отправляет текущие состояния загрузки источника, прочитанные под блокировкой состояния [snapshot].
 */
internal suspend fun <Key : Any, Value : Any> FlowCollector<PageEvent<Value>>.emitSourceLoadStates(
    snapshot: PageFetcherSnapshot<Key, Value>
) {
    val holder = snapshot.stateHolder
    val mutex = holder.mutex
    mutex.lock(null)
    val loadStates = try {
        holder.state.sourceLoadStates.snapshot()
    } finally {
        mutex.unlock(null)
    }
    // The emit runs after unlock, so the mutex stays free while the collector runs.
    emit(PageEvent.LoadStateUpdate(loadStates, null))
}
