package com.welvono.app

import com.welvono.app.ProfileBookmark as MentionUserItem

import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ProfileBookmarksAdapter.BookmarksActions as BookmarkListener
import com.welvono.app.ConstraintViewHolder as MentionViewHolder

abstract class BasePagingAdapter<T : MentionViewHolder<MentionUserItem>>(
    pagingCallback: BookmarkListener,
) : PagingAdapter(pagingCallback) {

    val items = arrayListOf<MentionUserItem>()

    /**
     * The count comes only from items, so subclasses must change items to change what is shown.
     */
    final override fun getItemCount() = items.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast is unchecked. A holder that is not a MentionViewHolder fails only when
        // bindItem is called.
        val vh = (holder as T)
        super.onBindViewHolder(vh, position)
        vh.bindItem(items[position])
    }
}
