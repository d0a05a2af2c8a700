/*
 * Tells DiffUtil how two ProfileBookmark lists differ. Entries match when their ids are equal, and
 * they count as unchanged only when they are equal as whole values, so a matched entry with other
 * fields changed shows as an update.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback2(
    private val old: List<ProfileBookmark>,
    private val new: List<ProfileBookmark>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].id == new[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size
}
