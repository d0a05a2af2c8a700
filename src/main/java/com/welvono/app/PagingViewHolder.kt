/*
 * Holds one list item's binding and entry id for a RecyclerView, along with its action callbacks.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

class PagingViewHolder(
    val entryId: Long,
    val binding: ItemBinding,
    actions: ItemAdapter.Actions
) : RecyclerView.ViewHolder(binding.root){

    /**
     * Stored as OnItemActionListener, so ItemAdapter.Actions must be a subtype of it.
     */
    private val actions: OnItemActionListener = actions

    interface OnItemActionListener {
        fun onItemAction(itemId: Long, action: ItemAction)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
