package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

/**
 * Click listener for the HUD controls; [action] selects which callback of [hudView] receives [entity].
 */
internal class HudClickListener(
    private val hudView: FeedRedesignHudView,
    private val entity: FeedEntity,
    private val action: Int,
) : View.OnClickListener {
    /**
     * 0 (source), 2 (link) and 5 (origin) open the origin, 1 toggles the like, 3 opens the
     * comments, 4 shares the video's link; any other code (the avatar and the name) opens the
     * author's profile. A null callback makes the click do nothing.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> hudView.onUsernameClick?.invoke(entity)
            1 -> hudView.onBackClick?.invoke(entity, !entity.isLiked)
            2 -> hudView.onUsernameClick?.invoke(entity)
            3 -> hudView.onShareClick?.invoke(entity)
            4 -> hudView.onSubscribeClick?.invoke(entity)
            5 -> hudView.onUsernameClick?.invoke(entity)
            else -> hudView.onAvatarClick?.invoke(entity)
        }
    }
}
