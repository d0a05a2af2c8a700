/*
 * Click handler that ignores the clicked view and reports the bound item's id to the callback's
 * onItemDeleted.
 */
package com.welvono.app

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ItemClickListener3(
    private val item: TopicalWidgetUserEntity,
    private val callback: FeedItemViewHolder2.ItemEvents
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        callback.onItemDeleted(item.id)
    }
}
