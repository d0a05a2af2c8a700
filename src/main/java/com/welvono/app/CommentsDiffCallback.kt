package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the comments sheet are the same comment when their local ids match, since a sent
 * comment keeps its local id when the server id replaces the temporary one.
 */
internal class CommentsDiffCallback(
    private val old: List<CommentUi>,
    private val new: List<CommentUi>
) : DiffUtil.Callback() {

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition].internalId == new[newItemPosition].internalId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]
}
