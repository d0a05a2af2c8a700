/*
 * Swipe-dismiss callbacks that always allow dismissal; on dismiss they run the feed HUD's onRetry
 * callback, if one is set, and hide the recommendation notification view.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.modules.legal.presentation.ui.widget.RecommendSystemNotificationView
import com.welvono.platform.uikit.SwipeDismissTouchListener

internal class HudDismissCallbacks(
    private val feedHud: FeedRedesignHudView,
    private val recommendNotification: RecommendSystemNotificationView,
) : SwipeDismissTouchListener.DismissCallbacks {

    override fun canDismiss(): Boolean = true

    override fun onDismiss(view: View) {
        feedHud.onRetry?.invoke()
        recommendNotification.visibility = View.GONE
    }
}
