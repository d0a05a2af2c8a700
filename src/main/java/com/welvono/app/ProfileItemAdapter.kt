package com.welvono.app

import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment

abstract class ProfileItemAdapter<T : BindableViewHolder<ReplyEntity>>(pagingCallback: ProfileRepeatsFragment.RepeatsListener) :
    PagingAdapter<T>(pagingCallback) {
    /**
     * Item count and binding both read this list, so the adapter must be notified after it
     * changes.
     */
    val items = ArrayList<ReplyEntity>()

    final override fun getItemCount(): Int = items.size

    final override fun onBindViewHolder(holder: T, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.bind(item)
    }
}
