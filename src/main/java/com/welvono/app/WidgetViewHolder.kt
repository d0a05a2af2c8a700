/*
 * RecyclerView holder that keeps the widget item binding and an actions callback, to which the
 * bound views can report taps, tag clicks and text edits.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.databinding.WidgetItemBinding

class WidgetViewHolder(
    val binding: WidgetItemBinding,
    val actions: WidgetActions
) : RecyclerView.ViewHolder(binding.root){

    companion object{
        val ITEM_TYPE = 0
    }

    interface WidgetActions{
        fun onItemTapped(id: Long)
        fun onTagClicked(item: ThreadsShortEntity)

        fun onItemEdited(id: Long, text: String)
    }
}
