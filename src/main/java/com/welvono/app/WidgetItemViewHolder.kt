package com.welvono.app

import androidx.core.view.isVisible
import com.welvono.platform.uikit.databinding.WidgetItemBinding

/**
 * A row of the profile threads tab: one ProfileBookmark with its author, title and counters. A tap
 * opens the thread; isEditable marks the owner's own rows.
 */
class WidgetItemViewHolder(
    val actions: WidgetItemCallbacks,
    val binding: WidgetItemBinding,
    private val isEditable: Boolean
) : ConstraintViewHolder<ProfileBookmark>(binding.root) {

    override fun bindItem(item: ProfileBookmark) = with(binding) {
        widgetUserTextView.text = item.user.nickname
        widgetTitleTextView.text = item.title
        widgetTitleTextView.isVisible = !item.title.isNullOrEmpty()
        widgetViewsTextView.text = item.views.toString()
        widgetLikesTextView.text = item.likes.toString()
        widgetRepeatCounterTextView.text = item.reposts.toString()
        widgetTagsTextView.text = item.tags.joinToString(" ") { it.name }
        widgetTagsTextView.isVisible = item.tags.isNotEmpty()
        root.setOnClickListener { actions.onOpenThread(item) }
        // The owner's rows open the delete menu on a long press (ActionMenuClickListener's kind 0).
        if (isEditable) root.setOnLongClickListener(ItemMenuLongClickListener(this@WidgetItemViewHolder, item, 2))
    }

    interface WidgetItemCallbacks {
        fun onOpenThread(entity: ProfileBookmark)
        fun onTagClick(tag: Long, tagName: String)
        fun onDelete(entity: ProfileBookmark)
    }
}
