package com.welvono.app

import kotlin.math.max
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Pages through dataProcessor pageSize items at a time, forward with append and backward with
 * prepend, keeping separate state for each direction.
 */
internal open class BaseProcessor<T : Any>(
    protected val dataProcessor: ChipsFeedSource2<T>
) {
    private var appendedCount = 0
    private var prependedCount = 0

    private var appendState: LoadState = LoadState.Idle
    private var prependState: LoadState = LoadState.Idle

    /**
     * There is no replay or buffer, so emit suspends until every subscriber takes the value, and
     * the value is dropped when none are subscribed.
     */
    val stateFlow = MutableSharedFlow<StateData>()

    private val pageSize = 10

    suspend fun clear() {
        appendedCount = 0
        prependedCount = 0
        appendState = LoadState.Idle
        stateFlow.emit(StateData(LoadType2.APPEND, appendState))
        prependState = LoadState.Idle
        stateFlow.emit(StateData(LoadType2.PREPEND, prependState))
    }

    suspend fun process(command: LoadAction) {
        when (command) {
            is LoadAction.AppendCommand -> loadNext(command.loadType)
            is LoadAction.JumpAction -> refresh(command.index ?: 0)
        }
    }

    private suspend fun refresh(index: Int) {
        dataProcessor.initialize()
        clear()
        // Both edges start at index, so append reads forward from it and prepend reads back from
        // it.
        appendedCount = index
        prependedCount = index
        loadNext(LoadType2.APPEND)
    }

    private suspend fun loadNext(loadType: LoadType2) {
        when (loadType) {
            LoadType2.APPEND -> {
                // A load is skipped while one is running or after the end is reached. Error and
                // NotLoading allow another try.
                if (appendState == LoadState.Loading
                    || appendState is LoadState.EndOfPaging) return

                appendState = LoadState.Loading
                stateFlow.emit(StateData(LoadType2.APPEND, LoadState.Loading))

                val result = dataProcessor.loadPage(appendedCount, pageSize)

                // On failure appendedCount is unchanged, so a retry requests the same page.
                result.exceptionOrNull()?.let {
                    appendState = LoadState.Error(it)
                } ?: run {
                    val count = result.getOrNull() ?: 0
                    val newCount = appendedCount + count
                    // A short page ends append paging. A null result counts as zero items, so it
                    // ends paging too.
                    if (count < pageSize) {
                        appendState = LoadState.EndOfPaging(newCount + count)
                    } else {
                        appendState = LoadState.NotLoading(newCount)
                    }
                    appendedCount = newCount
                }

                stateFlow.emit(StateData(LoadType2.APPEND, appendState))
            }

            LoadType2.PREPEND -> {

                // For example, prependedCount 25 gives 15, 5 gives 0, and 0 gives 0, which makes
                // the check below return.
                val newStartIndex = max(0, prependedCount - pageSize)

                if (prependState == LoadState.Loading
                    || prependState is LoadState.EndOfPaging
                    || newStartIndex == prependedCount
                ) return

                prependState = LoadState.Loading
                stateFlow.emit(StateData(LoadType2.PREPEND, LoadState.Loading))


                val result = dataProcessor.loadPage(newStartIndex, pageSize)

                result.exceptionOrNull()?.let {
                    prependState = LoadState.Error(it)
                } ?: run {
                    val count = result.getOrNull() ?: 0
                    prependedCount = newStartIndex
                    // Reaching index 0 ends prepend paging.
                    if (newStartIndex == 0) {
                        prependState = LoadState.EndOfPaging(newStartIndex + count)
                    } else {
                        prependState = LoadState.NotLoading(newStartIndex)
                    }
                }

                stateFlow.emit(StateData(LoadType2.PREPEND, prependState))
            }
        }
    }

    internal data class StateData(
        val direction: LoadType2,
        val state: LoadState
    )
}
