package com.welvono.app

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.welvono.modules.feed.core.ui.FeedFragment
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.launch

/**
 * Reference to [FeedFragment]'s `handleState`, dispatching each [FeedViewModel.State]:
 * - [FeedViewModel.Loaded] → binds the new UI model.
 * - [FeedViewModel.ErrorState] → shows an error Toast.
 * - [FeedViewModel.ScrollPosition] → shows a Snackbar with the given string resource.
 * - [FeedViewModel.DeeplinkReady] → binds the UI model, launches [ShareTextCoroutine] in the
 *   fragment's lifecycle scope and dispatches a [FeedViewModel.Rebuild] event.
 */
class FeedStateHandler(receiver: Any) : FunctionReference(
    1,
    receiver,
    FeedFragment::class.java,
    "handleState",
    "handleState(Lcom/welvono/modules/feed/core/ui/viewmodel/FeedViewModel\$State;)V",
    0
), Function1<FeedViewModel.State, Unit> {
    override fun invoke(p1: FeedViewModel.State) {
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
                SnackbarHelper.make(
                    feedFragment.binding.root,
                    true,
                    feedFragment.getString(p1.position)
                ).show()
                return
            }

            is FeedViewModel.DeeplinkReady -> {
                feedFragment.bindState(p1.uiModel)
                feedFragment.lifecycleScope.launch(block = ShareTextCoroutine(feedFragment, p1, null))
                // Rebuild is dispatched without waiting for the share coroutine, which
                // lifecycleScope cancels if the fragment is destroyed.
                feedFragment.viewModel.dispatch(FeedViewModel.Rebuild)
                return
            }

            else -> {}
        }
    }
}
