package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class FeedDiffCallback3(
    private val old: List<PlayerEntryState.EntityData>,
    private val new: List<PlayerEntryState.EntityData>,
) : DiffUtil.Callback() {
    /**
     * Items match by id alone. The same id with different fields counts as a content change, not
     * a remove and insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        // Compare entity ids
        old[oldItemPosition].entity.id == new[newItemPosition].entity.id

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
