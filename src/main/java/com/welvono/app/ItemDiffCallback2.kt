/*
 * Tells DiffUtil how two lists of repeat shorts differ: items match by id, and matched items count
 * as unchanged only when fully equal.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback2(
    val old: List<RepeatShortEntity>,
    val new: List<RepeatShortEntity>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].id == new[newItemPosition].id
    }

    /**
     * DiffUtil calls this only for pairs whose ids matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
