/*
 * Base adapter that keeps its own list of ProfileBookmark items, sizes itself from that list, and
 * binds each row through ConstraintViewHolder after the PagingAdapter superclass has bound the
 * holder.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

abstract class BaseProfileThreadsAdapter<T : RecyclerView.ViewHolder>(
    pagingCallback: ReactionCallbacks,
) : PagingAdapter(pagingCallback) {

    val items = arrayListOf<ProfileBookmark>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val threadsHolder = holder as T
        super.onBindViewHolder(threadsHolder, position)
        (threadsHolder as ConstraintViewHolder<ProfileBookmark>).bindItem(items[position])
    }
}
