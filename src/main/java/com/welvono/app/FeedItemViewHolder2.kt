/*
 * Holds an item widget binding together with the content id, user id and nickname of the bound
 * item, which start as 0 and empty. It exposes the adapter's actions under the ItemEvents type.
 */
package com.welvono.app

import com.welvono.platform.uikit.databinding.WidgetItemBinding

class FeedItemViewHolder2(
	actions: MainTopicalAdapter.ItemActions,
	val binding: WidgetItemBinding,
) : MainTopicalAdapter.SectionViewHolder(binding.root), FeedItemHolder {

	val actions: ItemEvents = actions

	override var contentId: Long = 0L
	override var userId: Long = 0L
	override var nickname: String = ""

	companion object {
		const val DEFAULT_POSITION = 0
	}

	interface ItemEvents {
		fun onItemClicked(id: Long, name: String)
		fun onItemUpdated(id: Long?, theme: String?, questionsCount: Int, questionsIds: List<Long>, updateTime: Long)
		fun onItemDeleted(id: Long)
	}
}
