/*
 * Holds a widget item binding for the topical adapter, with feed item fields that start at zero or
 * empty until set.
 */
package com.welvono.app

import com.welvono.platform.uikit.databinding.WidgetItemBinding

class VideoItemViewHolder(
    actions: MainTopicalAdapter.ItemActions,
    val binding: WidgetItemBinding
) : MainTopicalAdapter.SectionViewHolder(binding.root), FeedItemHolder {

    /**
     * Assigning ItemActions here requires it to be a VideoItemActions.
     */
    val actions: VideoItemActions = actions

    override var contentId: Long = 0L
    override var userId: Long = 0L
    override var nickname: String = ""

    interface VideoItemActions {

        fun onItemClicked(itemId: Long, videoUrl: String)

        fun onItemMoved(fromPosition: Int, videoId: Long)

        fun onItemDeleted(videoId: Long)
    }
}
