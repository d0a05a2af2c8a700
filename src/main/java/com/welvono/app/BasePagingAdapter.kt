package com.welvono.app

import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ProfileBookmarksAdapter.BookmarksActions

abstract class BasePagingAdapter<T : ConstraintViewHolder<ProfileBookmark>>(
    pagingCallback: BookmarksActions,
) : PagingAdapter(pagingCallback) {

    val items = arrayListOf<ProfileBookmark>()

    /**
     * The count comes only from items, so subclasses must change items to change what is shown.
     */
    final override fun getItemCount() = items.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast is unchecked. A holder that is not a ConstraintViewHolder fails only when
        // bindItem is called.
        val vh = (holder as T)
        super.onBindViewHolder(vh, position)
        vh.bindItem(items[position])
    }
}
