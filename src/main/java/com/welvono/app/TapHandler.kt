/*
 * Handles clicks for two targets chosen by kind. Kind 0 passes itemId to the HUD view's
 * onPositionChanged callback; any other kind sends an ItemClick event through the view holder.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

class TapHandler(
    val target: Any,
    val itemId: Long,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(
        view: View
    ) {
        when (kind) {
            // When no callback is set, the click does nothing.
            0 -> (target as FeedRedesignHudView).onPositionChanged?.invoke(
                itemId
            )
            else -> (target as FormViewHolder).run { onEvent(MessagesViewModel.Event.ItemClick(itemId)) }
        }
    }
}
