package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the threads of a feed: a thread is the same when its internal id is; a changed thread is
 * rebound with the new model as payload.
 */
class FeedDiffCallback(
    private val old: List<FeedThreadUiModel>,
    private val new: List<FeedThreadUiModel>,
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition].threadInternalId == new[newItemPosition].threadInternalId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition] == new[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = new[newItemPosition]

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size
}
