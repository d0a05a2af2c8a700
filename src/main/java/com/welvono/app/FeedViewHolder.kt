/*
 * Holds the binding of a feed item view together with the callbacks that the item's suggestion
 * views invoke.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

class FeedViewHolder(
    val binding: FeedItemBinding,
    val actions: FeedItemActions
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Each callback receives the search string that belongs to the tapped thread, tag or user
     * suggestion.
     */
    interface FeedItemActions {
        fun onThreadSuggestionClick(searchString: String)
        fun onTagSuggestionClick(searchString: String)
        fun onUserSuggestionClick(searchString: String)
    }
}
