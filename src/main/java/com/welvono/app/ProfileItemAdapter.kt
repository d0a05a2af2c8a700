/*
 * Abstract paging adapter whose row count and binding both come from its own items list; every
 * holder must be a BindableViewHolder, or binding throws ClassCastException.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

abstract class ProfileItemAdapter(pagingCallback: ReactionCallbacks) :
    PagingAdapter(pagingCallback) {
    val items = ArrayList<RepeatShortEntity>()

    final override fun getItemCount(): Int = items.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        (holder as BindableViewHolder).bind(item)
    }
}
