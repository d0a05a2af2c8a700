package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class UsersDiffCallback(
    val old: List<ProfileBookmark>,
    val new: List<ProfileBookmark>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    /**
     * Items count as the same when their ids match, even if other fields changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].id == new[newItemPosition].id
    }


    /**
     * Contents are compared with ProfileBookmark's equals, so any change in that equality triggers
     * a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
