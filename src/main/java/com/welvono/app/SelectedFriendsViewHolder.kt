package com.welvono.app

import com.welvono.app.SectionHeaderBinding as SelectedFriendsBinding

/**
 * View holder for the selected friends section.
 */
class SelectedFriendsViewHolder(
    actions: MainTopicalAdapter.ItemActions,
    binding: SelectedFriendsBinding
) : MainTopicalAdapter.SectionViewHolder(binding.root) {

    interface SelectedFriendsActions {
        fun onItemSelected(id: Long?, title: String?, selectedFriendIds: List<Long>)
    }

    /**
     * Compiles only because ItemActions is a SelectedFriendsActions, and this holder exposes just
     * the narrower type.
     */
    val actions: SelectedFriendsActions = actions
    val binding: SelectedFriendsBinding = binding

    companion object {
        const val defaultViewType = 0
    }
}
