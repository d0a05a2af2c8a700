package com.welvono.app

import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import androidx.lifecycle.lifecycleScope
import com.welvono.modules.feed.core.ui.FeedFragment
import kotlinx.coroutines.launch

/**
 * Reference to [FeedFragment]'s `handleState`, dispatching each [FeedViewModel.State]:
 * - [FeedViewModel.Loaded] → binds the new UI model.
 * - [FeedViewModel.ErrorState] → shows an error Toast.
 * - [FeedViewModel.ScrollPosition] → shows a Snackbar with the given string resource.
 * - [FeedViewModel.DeeplinkReady] → binds the UI model, launches [ShareTextCoroutine] in the
 *   fragment's lifecycle scope and dispatches a [FeedViewModel.Rebuild] event.
 */
class FeedStateHandler(private val receiver: Any) : Function1<FeedViewModel.UiState, Unit> {
    override fun invoke(p1: FeedViewModel.UiState) {
        // The receiver must be a FeedFragment, or this cast throws ClassCastException.
        val feedFragment = this.receiver as FeedFragment
        // States not listed below are ignored.
        when (p1) {
            is FeedViewModel.Loaded -> {
                feedFragment.bindState(p1.uiModel)
                return
            }

            is FeedViewModel.ErrorState -> {
                Toast.makeText(feedFragment.requireContext(), p1.errorMessage, Toast.LENGTH_LONG)
                    .show()
                return
            }

            is FeedViewModel.ScrollPosition -> {
                // Here position is passed to getString, so it's a string resource id, not a list
                // index.
                Snackbar.make(
                    feedFragment.binding.root,
                    feedFragment.getString(p1.position),
                    Snackbar.LENGTH_SHORT
                ).show()
                return
            }

            is FeedViewModel.DeeplinkReadyState -> {
                feedFragment.bindState(p1.uiModel)
                feedFragment.lifecycleScope.launch { handleShare(feedFragment, p1) }
                // Rebuild is dispatched without waiting for the share coroutine, which
                // lifecycleScope cancels if the fragment is destroyed.
                feedFragment.viewModel.dispatch(FeedViewModel.Rebuild)
                return
            }

            else -> {}
        }
    }
}
