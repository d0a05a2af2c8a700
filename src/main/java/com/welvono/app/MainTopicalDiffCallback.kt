/*
 * Diffs two section lists for DiffUtil using plain equality.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class MainTopicalDiffCallback(
    private val old: List<SectionUiModel>,
    private val new: List<SectionUiModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    /**
     * Identity and contents use the same equals check, so a changed section counts as a different
     * item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]
    /**
     * The payload is the new section itself.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = new[newItemPosition]
}
