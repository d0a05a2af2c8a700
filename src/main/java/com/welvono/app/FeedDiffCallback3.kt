package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class FeedDiffCallback(
    private val old: List<PageItem.EntityData>,
    private val new: List<PageItem.EntityData>,
) : DiffUtil.Callback() {
    /**
     * Items match by id1 alone. The same id1 with different fields counts as a content change, not
     * a remove and insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        // Compare entity ids
        old[oldItemPosition].entity.id1 == new[newItemPosition].entity.id1

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        // Compare items (call equals)
        old[oldItemPosition] == new[newItemPosition]

    /**
     * The payload is the whole new item, passed to the adapter's partial bind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = new[newItemPosition]

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size
}
