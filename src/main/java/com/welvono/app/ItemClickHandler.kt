/*
 * Any click on the view reports the bound item's id to the listener as deleted.
 */
package com.welvono.app

import android.view.View

internal class ItemClickHandler(
	private val item: TopicalWidgetUserEntity,
	private val listener: VideoItemViewHolder.VideoItemActions,
) : (View) -> Unit {
	override fun invoke(view: View) {
		listener.onItemDeleted(item.id)
	}
}
