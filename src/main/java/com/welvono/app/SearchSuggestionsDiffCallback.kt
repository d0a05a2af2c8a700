package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/** Compares two lists of often-searched queries; a query is its own identity. */
class SearchSuggestionsDiffCallback(
    private val old: List<SearchQuery>,
    private val new: List<SearchQuery>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
}
