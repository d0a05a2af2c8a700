/*
 * Section footer view holder that keeps its footer binding and exposes the adapter's item actions
 * through the FeedItemActions selection callback.
 */
package com.welvono.app

class FeedItemViewHolder(
    actions: MainTopicalAdapter.ItemActions,
    val binding: SectionFooterBinding
) : MainTopicalAdapter.SectionViewHolder(binding.root) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val actions: FeedItemActions = actions

    interface FeedItemActions {
        fun onItemSelected(item: Long?, sectionTitle: String?, viewedMoment: List<Long>)
    }
}
