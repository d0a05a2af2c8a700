package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

class FeedViewHolder(
    private val binding: FeedItemBinding,
    actions: FeedAdapter.Actions
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * FeedAdapter.Actions must implement FeedItemActions, or this assignment does not compile.
     */
    private val actions: FeedItemActions = actions

    companion object {
        const val DEFAULT_VALUE = 0
    }

    interface FeedItemActions {
        fun onItemOpened(item: String)
        fun onItemSelected(item: String)
        fun onItemRemoved(item: String)
    }
}
