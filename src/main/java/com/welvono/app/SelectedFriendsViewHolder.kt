/*
 * Section view holder for MainTopicalAdapter that keeps the header binding and the actions,
 * exposed as SelectedFriendsActions; defaultViewType is 0.
 */
package com.welvono.app


/**
 * View holder for the selected friends section.
 */
class SelectedFriendsViewHolder(
    actions: MainTopicalAdapter.ItemActions,
    binding: SectionHeaderBinding
) : MainTopicalAdapter.SectionViewHolder(binding.root) {

    interface SelectedFriendsActions {
        fun onItemSelected(id: Long?, title: String?, selectedFriendIds: List<Long>)
    }

    val actions: SelectedFriendsActions = actions
    val binding: SectionHeaderBinding = binding

    companion object {
        const val defaultViewType = 0
    }
}
