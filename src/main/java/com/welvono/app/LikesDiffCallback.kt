package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same user when the ids match, and unchanged when the users are equal.
 */
class LikesDiffCallback(
    private val old: List<LikeUser>,
    private val new: List<LikeUser>
) : DiffUtil.Callback() {

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition].id == new[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]
}
