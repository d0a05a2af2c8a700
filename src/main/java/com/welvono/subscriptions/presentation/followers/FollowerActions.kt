/*
 * Turns follower-row taps into view-model actions: open forwards OpenProfile, while subscribe and
 * unsubscribe send the matching action and then flip the row's isSubscribed right away, without
 * waiting for a refreshed page.
 */
package com.welvono.subscriptions.presentation.followers

import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserShortEntity

class FollowerActions(
    private val fragment: FollowersRedesignFragment,
) : UserListItemActions {
    override fun open(userId: Long) {
        fragment.viewModel.doAction(
            FollowersViewModel.OpenProfile(
                userId = userId,
            )
        )
    }

    override fun subscribe(user: UserShortEntity, position: Int) {
        val userId = user.id
        fragment.viewModel.doAction(
            FollowersViewModel.Subscribe(
                userId = userId,
            )
        )
        // With no adapter only the action is sent; otherwise indexOfSubscription finds the row for
        // userId in the adapter's current snapshot, its isSubscribed is set, and notifyItemChanged
        // rebinds it.
        fragment.adapter?.let { adapter ->
            val snapshot = adapter.snapshot().items
            val currentIndex = FollowersRedesignFragment.indexOfSubscription(fragment, snapshot, userId)
            snapshot[currentIndex].isSubscribed = true
            adapter.notifyItemChanged(currentIndex)
        }
    }

    override fun unsubscribe(user: UserShortEntity, position: Int) {
        val userId = user.id
        fragment.viewModel.doAction(
            FollowersViewModel.Unsubscribe(
                userId = userId,
            )
        )
        // Mirrors subscribe, but sets isSubscribed to false.
        fragment.adapter?.let { adapter ->
            val snapshot = adapter.snapshot().items
            val currentIndex = FollowersRedesignFragment.indexOfSubscription(fragment, snapshot, userId)
            snapshot[currentIndex].isSubscribed = false
            adapter.notifyItemChanged(currentIndex)
        }
    }
}
