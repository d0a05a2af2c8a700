/*
 * Turns user list item callbacks into FollowingsViewModel actions. Subscribe and unsubscribe also
 * flip isSubscribed on the matching item in the adapter's current snapshot and redraw that row
 * straight away.
 */
package com.welvono.subscriptions.presentation.following

import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserShortEntity

internal class FollowingActions(
        private val fragment: FollowingsRedesignFragment
) : UserListItemActions {

    override fun open(userId: Long) {
        fragment.viewModel.doAction(FollowingsViewModel.OpenProfile(userId))
    }

    override fun subscribe(user: UserShortEntity, position: Int) {
        val userId = user.id
        fragment.viewModel.doAction(FollowingsViewModel.Subscribe(userId))
        // When the adapter is null, only the action is sent and no row changes.
        fragment.adapter?.let { adapter ->
            val current = adapter.snapshot().items
            // The row index comes from a search by user id in the snapshot, not from the position
            // argument.
            val newPosition = FollowingsRedesignFragment.findPositionById(fragment, current, userId)
            current[newPosition].apply { isSubscribed = true }
            adapter.notifyItemChanged(newPosition)
        }
    }

    override fun unsubscribe(user: UserShortEntity, position: Int) {
        val userId = user.id
        fragment.viewModel.doAction(FollowingsViewModel.Unsubscribe(userId))
        fragment.adapter?.let { adapter ->
            val current = adapter.snapshot().items
            val newPosition = FollowingsRedesignFragment.findPositionById(fragment, current, userId)
            // Mirrors subscribe: clears isSubscribed in place and redraws just that row.
            current[newPosition].apply { isSubscribed = false }
            adapter.notifyItemChanged(newPosition)
        }
    }

}
