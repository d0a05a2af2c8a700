package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows match by id, and a matched row is rebound only when its whole model differs.
 */
class ListDiffCallback(
    val oldList: List<FeedThreadState>,
    val newList: List<FeedThreadState>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items are the same when their ids match
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are the same when the whole models are equal
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
