package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/** Compares two lists of replies: the same reply by its content id, the same contents by equality. */
class FeedRepliesDiffCallback(
    private val oldItems: List<FeedReplyItem>,
    private val newItems: List<FeedReplyItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].content.id == newItems[newItemPosition].content.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
