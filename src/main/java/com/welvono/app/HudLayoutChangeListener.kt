/*
 * Shortens the HUD description once its view has laid out, when real sizes are known.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

class HudLayoutChangeListener(
    feedItem: FeedEntity,
    private val hud: FeedRedesignHudView

) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Unregistering first makes the ellipsizing run only on the first layout pass. Otherwise
        // every later relayout would run it again.
        view.removeOnLayoutChangeListener(this)
        FeedRedesignHudView.ellipsizeDescription(
            hud
        )
    }
}
