package com.welvono.app

import com.welvono.platform.uikit.databinding.WidgetItemBinding

class VideoItemViewHolder(
    actions: MainTopicalAdapter.Listener,
    private val binding: WidgetItemBinding
) : BaseViewHolder(binding.root) {

    /**
     * Stored under the narrower VideoItemActions type.
     */
    private val actions: VideoItemActions = actions

    /**
     * Item callbacks use ids from the bound item, with positions for moves.
     */
    interface VideoItemActions {

        fun onItemClicked(itemId: Long, videoUrl: String)

        fun onItemMoved(fromPosition: Int, videoId: Long)

        fun onItemDeleted(videoId: Long)
    }
}
