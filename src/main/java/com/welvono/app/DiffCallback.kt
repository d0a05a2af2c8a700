/*
 * Lets DiffUtil compare an old and a new UserShortEntity list so a RecyclerView updates only the
 * rows that changed.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class DiffCallback( val oldList : ArrayList<UserShortEntity>,  val newList: List<UserShortEntity>): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A matching id marks the same row even if other fields differ, and areContentsTheSame
        // then decides whether it needs rebinding.
        return  oldList[oldItemPosition].id==newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition]==newList[newItemPosition]
    }
}
