package com.welvono.app

import com.welvono.platform.uikit.databinding.WidgetItemBinding

class FeedItemViewHolder2(
	actions: MainTopicalAdapter.ItemActions,
	private val binding: WidgetItemBinding,
) : BaseViewHolder(binding.root) {

	/**
	 * This compiles only because ItemActions is usable as ItemEvents; callbacks go through that
	 * interface.
	 */
	private val actions: ItemEvents = actions

	companion object {
		const val DEFAULT_POSITION = 0
	}

	interface ItemEvents {
		fun onItemClicked(id: Long, name: String)
		fun onItemUpdated(id: Long?, theme: String?, questionsCount: Int, questionsIds: List<Long>, updateTime: Long)
		fun onItemDeleted(id: Long)
	}
}
