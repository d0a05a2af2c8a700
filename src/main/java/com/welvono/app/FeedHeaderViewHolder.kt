package com.welvono.app

/**
 * The header above the feed block of the topical list; a tap on its title opens the feed.
 */
class FeedHeaderViewHolder(
    actions: MainTopicalAdapter.ItemActions,
    val binding: SectionHeaderBinding,
) : MainTopicalAdapter.SectionViewHolder(binding.root) {

    interface FeedHeaderActions {
        fun onFeedClick()
    }

    val actions: FeedHeaderActions = actions
}
