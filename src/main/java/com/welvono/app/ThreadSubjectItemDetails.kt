package com.welvono.app

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * The row under a touch: its position and the subject id it shows.
 */
class ThreadSubjectItemDetails(private val holder: SelectableViewHolder) : ItemDetailsLookup.ItemDetails<Long>() {
    override fun getPosition(): Int = holder.bindingAdapterPosition

    override fun getSelectionKey(): Long? = holder.selectionKey
}
