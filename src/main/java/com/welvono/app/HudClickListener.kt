package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

/**
 * Click listener for the HUD controls; [action] selects which callback of [hudView] receives [entity].
 */
internal class HudClickListener(
    private val hudView: FeedRedesignHudView,
    private val entity: FeedItem,
    private val action: Int,
) : View.OnClickListener {
    /**
     * Codes 0 and 2 both open the avatar, and code 1 passes the inverse of the current reacted
     * state. Unknown codes go to onItemClick, and a null callback makes the click do nothing.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> hudView.onAvatarClick?.invoke(entity)
            1 -> hudView.onReactionToggled?.invoke(entity, !entity.reacted)
            2 -> hudView.onAvatarClick?.invoke(entity)
            3 -> hudView.onSubscribeClick?.invoke(entity)
            4 -> hudView.onBackClick?.invoke(entity)
            5 -> hudView.onUsernameClick?.invoke(entity)
            else -> hudView.onItemClick?.invoke(entity)
        }
    }
}
