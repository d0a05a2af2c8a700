/*
 * Listens for a single layout pass of a view, then has the HUD view re-ellipsize its description
 * text.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

class HudLayoutChangeListener2(
    descriptionView: FeedEntity,
    private val hudView: FeedRedesignHudView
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
        // Removing itself first means it runs only once, so later layout changes of the view do
        // not call it again.
        view.removeOnLayoutChangeListener(this)

        hudView.ellipsizeDescription()
    }
}
