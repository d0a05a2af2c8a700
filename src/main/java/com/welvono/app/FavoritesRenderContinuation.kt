/*
 * Feeds each paging snapshot from the view model's UI state into the fragment's adapter, dropping
 * an unfinished submission when a newer snapshot arrives.
 */
package com.welvono.app

import com.welvono.features.subscriptions.presentation.following.FavoritesFragment
import com.welvono.subscriptions.presentation.following.FollowingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class FavoritesRenderContinuation(
    private val state: FollowingsViewModel.UiState,
    private val fragment: FavoritesFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null pagingFlow makes invoke return at once without submitting anything.
        state.uiModel.pagingFlow?.collectLatest { pagingData ->
            fragment.adapter?.submitData(pagingData)
        }
    }
}
