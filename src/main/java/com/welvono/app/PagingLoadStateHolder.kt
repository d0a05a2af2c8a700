/*
 * Marks one load type of a shared paging state as NotLoading and notifies observers only when that
 * slot actually changes.
 */
package com.welvono.app

internal class PagingLoadStateHolder(holder: ChipHolderImpl) {
    private val pagingState: ChipHolder<Any> = holder

    fun updateLoadState(type: LoadType) {
        val state = LoadState.NotLoading

        val loadStates = pagingState.state.loadStates
        val current = when (type) {
            LoadType.REFRESH -> loadStates?.refresh
            LoadType.PREPEND -> loadStates?.prepend
            LoadType.APPEND -> loadStates?.append
        }
        // If that slot already equals NotLoading, the method returns without marking the state
        // initialized or dispatching, which avoids redundant notifications.
        if (current == state) {
            return
        }
        val collection = pagingState.state
        collection.initialized = true
        val prev = collection.loadStates
        collection.loadStates = prev.updateFor(type)
        collection.dispatchState()
    }
}
