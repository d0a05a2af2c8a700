package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

/** Compares two lists of discover sections: the same section id is the same row. */
class DiscoverOftenDiffCallback(
    private val old: List<Section>,
    private val new: List<Section>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].sectionId == new[newPosition].sectionId
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
}
