/*
 * Lets DiffUtil compare two tag lists: an item in each list with the same id counts as the same
 * item.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    private val old: List<TagsShortEntity>,
    private val new: List<TagsShortEntity>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        old[oldPosition].id == new[newPosition].id
    /**
     * Equality decides this, so an item whose id matches but whose other fields differ counts as
     * changed.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        old[oldPosition] == new[newPosition]
}
