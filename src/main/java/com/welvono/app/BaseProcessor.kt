/*
 * Drives paged loading from a ChipsFeedSource2 in both directions and publishes each direction's
 * state on a shared flow. process sends append commands to loadNext and jump actions to refresh.
 * refresh reinitializes the source, sets both counters to the jump index and then loads forward.
 * Append and prepend each keep their own counter and state, and every load emits Loading followed
 * by its result state.
 */
package com.welvono.app

import kotlin.math.max
import kotlinx.coroutines.flow.MutableSharedFlow

open class PagingCommandProcessor<T : Any> @JvmOverloads constructor(
    protected val dataProcessor: ChipsFeedSource2<T>,
    private val pageSize: Int = 10,
) {
    /**
     * appendedCount is the start index of the next forward page, and prependedCount is the lowest
     * index loaded so far for backward pages.
     */
    private var appendedCount = 0
    private var prependedCount = 0

    private var appendState: PagingLoadState = PagingLoadState.Idle
    private var prependState: PagingLoadState = PagingLoadState.Idle

    val stateFlow = MutableSharedFlow<StateData>()


    /**
     * Sets both counters to zero and emits Idle for each direction, which lifts any EndOfPaging;
     * refresh overwrites the counters right after this.
     */
    suspend fun clear() {
        appendedCount = 0
        prependedCount = 0
        appendState = PagingLoadState.Idle
        stateFlow.emit(StateData(LoadType2.APPEND, appendState))
        prependState = PagingLoadState.Idle
        stateFlow.emit(StateData(LoadType2.PREPEND, prependState))
    }

    suspend fun process(command: LoadAction) {
        when (command) {
            is LoadAction.AppendCommand -> loadNext(command.loadType)
            is LoadAction.JumpAction -> refresh(command.index ?: 0)
        }
    }

    /**
     * A null jump index arrives here as 0, and both counters start at it, so prepend fetches the
     * pages before it and append fetches from it.
     */
    private suspend fun refresh(index: Int) {
        dataProcessor.initialize()
        clear()
        appendedCount = index
        prependedCount = index
        loadNext(LoadType2.APPEND)
    }

    private suspend fun loadNext(loadType: LoadType2) {
        when (loadType) {
            LoadType2.APPEND -> {
                // Skips the call while a load is in flight or once a short page has ended paging,
                // until clear or refresh resets the state.
                if (appendState == PagingLoadState.Loading
                    || appendState is PagingLoadState.EndOfPaging) return

                appendState = PagingLoadState.Loading
                stateFlow.emit(StateData(LoadType2.APPEND, PagingLoadState.Loading))

                val result = dataProcessor.loadPage(appendedCount, pageSize)

                // On failure the counter stays where it was, so the next append retries the same
                // offset.
                result.exceptionOrNull()?.let {
                    appendState = PagingLoadState.Error(it)
                } ?: run {
                    val count = result.getOrNull() ?: 0
                    val newCount = appendedCount + count
                    // A page shorter than pageSize ends paging: with a page size of 10, loading 4
                    // items from offset 20 gives EndOfPaging(24).
                    if (count < pageSize) {
                        appendState = PagingLoadState.EndOfPaging(newCount)
                    } else {
                        appendState = PagingLoadState.NotLoading(newCount)
                    }
                    appendedCount = newCount
                }

                stateFlow.emit(StateData(LoadType2.APPEND, appendState))
            }

            LoadType2.PREPEND -> {

                // Clamped at 0, so with prependedCount 7 and a page size of 10 the load starts at
                // 0; a counter already at 0 makes this equal to it, and the guard below returns.
                val newStartIndex = max(0, prependedCount - pageSize)

                if (prependState == PagingLoadState.Loading
                    || prependState is PagingLoadState.EndOfPaging
                    || newStartIndex == prependedCount
                ) return

                prependState = PagingLoadState.Loading
                stateFlow.emit(StateData(LoadType2.PREPEND, PagingLoadState.Loading))


                val result = dataProcessor.loadPage(newStartIndex, pageSize)

                result.exceptionOrNull()?.let {
                    prependState = PagingLoadState.Error(it)
                } ?: run {
                    val count = result.getOrNull() ?: 0
                    prependedCount = newStartIndex
                    // Reaching index 0 ends backward paging with the loaded count, while
                    // NotLoading carries only the new start index.
                    if (newStartIndex == 0) {
                        prependState = PagingLoadState.EndOfPaging(newStartIndex + count)
                    } else {
                        prependState = PagingLoadState.NotLoading(newStartIndex)
                    }
                }

                stateFlow.emit(StateData(LoadType2.PREPEND, prependState))
            }
        }
    }

    data class StateData(
        val direction: LoadType2,
        val state: PagingLoadState
    )
}
