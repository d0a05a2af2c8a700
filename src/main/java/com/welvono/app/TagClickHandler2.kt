/*
 * Looks up the first owner tag whose name equals the clicked text and reports its id and name to
 * the item callback; names with no matching tag are ignored.
 */
package com.welvono.app

import com.welvono.app.FeedItemViewHolder2.ItemEvents

class TagClickHandler2(
    private val tabsOwner: TopicalWidgetEntity, private val clickCallback: ItemEvents
) : Function1<String, Unit> {

    override fun invoke(tag: String) {
        tabsOwner.tags.find { item -> item.name == tag }?.apply {
            clickCallback.onItemClicked(this.id, this.name)
        }
    }
}
