/*
 * Handles each FollowingsViewModel state for the given FavoritesFragment. A Loading state also
 * starts a new FavoritesRenderContinuation in the fragment's lifecycle scope and stores it as the
 * fragment's navigator. Every state then sets the content and empty views to match whether its
 * model is empty.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.subscriptions.presentation.following.FavoritesFragment
import com.welvono.subscriptions.presentation.following.FollowingsViewModel

class FavoritesStateObserver(
    private val fragment: FavoritesFragment
) : Function1<FollowingsViewModel.UiState, Unit> {
    override operator fun invoke(state: FollowingsViewModel.UiState) {
        val binding = fragment.binding

        when (state) {
            is FollowingsViewModel.Loading -> {
                // Cancelling the stored job first keeps an earlier render from running next to the
                // new one.
                fragment.navigator?.cancel()
                fragment.adapter?.currentUserId = state.uiModel.currentUserId
                fragment.navigator =
                    CoroutineBuilders.launch(FeedUtils.getLifecycleScope(fragment), block = FavoritesRenderContinuation(state, fragment))
            }

            else -> {}
        }

        // Switch the views only when the shown one does not match the state.
        val isEmpty = state.uiModel.isEmpty
        val isEmptyViewHidden = binding.emptyView.visibility == View.INVISIBLE
        // For example, an empty model with the empty view invisible gives true == true, so the
        // empty view is shown and the content is hidden.
        if (isEmpty == isEmptyViewHidden) {
            binding.content.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        }
    }
}
