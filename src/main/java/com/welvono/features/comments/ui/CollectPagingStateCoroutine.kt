/*
 * Collects paging states from the view model's command processor and raises the view model's
 * refresh and pagination flags as each load direction settles, running first-load handling once
 * both flags are raised. collectLatest cancels a still-running block when a newer state arrives.
 */
package com.welvono.features.comments.ui

import com.welvono.app.LoadType2
import com.welvono.app.PagingLoadState
import com.welvono.app.handleFirstLoading
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class CollectPagingStateCoroutine(
    private val viewModel: CommentsViewModel,
) {
    suspend fun run() {
        return viewModel.commentsPagingCommandProcessor
            .stateFlow
            .collectLatest { state ->

                with(viewModel) {
                    Timber.tag(viewModel.javaClass.simpleName)
                    Timber.d("paging state, state = $state, wasAppend = $isPaginating, wasPrenend = $isRefreshing ")

                    // With offset 0, the prepend side is marked settled at once, without waiting
                    // for a PREPEND state.
                    if (viewModel.commentParamsSnapshot.offset == 0) {
                        isRefreshing = true
                    }

                    // Success, end of data and error all count as settled; any other state leaves
                    // the flag untouched.
                    if (
                        state.direction == LoadType2.APPEND &&
                        state.state.run { this is PagingLoadState.NotLoading || this is PagingLoadState.EndOfPaging || this is PagingLoadState.Error }
                    ) {
                        if (!isPaginating) {
                            isPaginating = true
                        }
                    }
                    if (
                        state.direction == LoadType2.PREPEND &&
                        state.state.run { this is PagingLoadState.NotLoading || this is PagingLoadState.EndOfPaging || this is PagingLoadState.Error }
                    )
                        run {
                            if (!isRefreshing) {
                                isRefreshing = true
                            }
                        }

                    // The first load is handled once both directions have settled.
                    if (isRefreshing && isPaginating) {
                        // This code only sets the flags and never clears them, so every later
                        // emission with both flags set calls this again.
                        handleFirstLoading()
                    }
                }
            }
    }
}
