package com.welvono.app

import android.view.View
import android.widget.TextView
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

/**
 * A tap on the description shows all its lines, the next tap folds it back to three; a description
 * of three lines or fewer does not change.
 */
class TextExpandListener(
    private val hud: FeedRedesignHudView,
    private val featureToggles: FeedState,
    private val fullLineCount: Int,
    private val entity: FeedEntity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fullLineCount <= COLLAPSED_LINES) return
        val description = view as TextView
        val expand = description.maxLines == COLLAPSED_LINES
        description.maxLines = if (expand) Int.MAX_VALUE else COLLAPSED_LINES
        description.text = entity.description
        if (!expand) FeedRedesignHudView.ellipsizeDescription(hud)
        // The background behind the description belongs to the new layout only.
        if (featureToggles.useNewLayout) {
            hud.binding.descriptionBackground.visibility = if (expand) View.VISIBLE else View.GONE
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
