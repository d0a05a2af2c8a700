/*
 * Relays favorite toggles and profile opening from a list row to the owning fragment. A toggle
 * sends Subscribe or Unsubscribe to the view model and flips isSubscribed on the adapter's
 * snapshot item, so the row redraws without waiting for new data.
 */
package com.welvono.app

import androidx.lifecycle.lifecycleScope
import com.welvono.features.subscriptions.presentation.following.FavoritesFragment
import com.welvono.subscriptions.presentation.following.FollowingsViewModel
import kotlinx.coroutines.launch

class FavoriteToggleListener(val fragment: FavoritesFragment) : FavoriteToggleCallback {
  override fun onUnfavorited(position: Int, userId: Long) {
    fragment.viewModel.handleAction(FollowingsViewModel.Unsubscribe(userId))

    // With no adapter, only the action goes out. A null item skips the flag, but notifyItemChanged
    // still redraws the row.
    fragment.adapter?.snapshot()?.get(position)?.isSubscribed = false
    fragment.adapter?.notifyItemChanged(position)
  }

  override fun onFavorited(position: Int, userId: Long) {
    fragment.viewModel.handleAction(FollowingsViewModel.Subscribe(userId))

    fragment.adapter?.snapshot()?.get(position)?.isSubscribed = true
    fragment.adapter?.notifyItemChanged(position)
  }

  override fun open(userId: Long) {
    // Navigation runs in the fragment's lifecycle scope.
    fragment.lifecycleScope.launch {
      fragment.profileNavigator.navigateToProfile(
        userId = userId,
        attributes = ProfilePrevScreenAttrs(
          prevScreenName = ScreenName.SUBSCRIPTIONLIST
        ),
        null
      )
    }
  }
}
