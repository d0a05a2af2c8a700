/*
 * Click handler for one item of the text editor's bottom panel: it shows the adapter chosen by the
 * item's index, then hides the list.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextEditorBottomPanelView

class TextEditorPanelClickListener(
    private val panelView: TextEditorBottomPanelView,
    private val panelItemId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Indices 0 to 2 pick the font, text colour and background colour adapters, and any other
        // index, negatives included, falls through to the style adapter.
        when (panelItemId) {
            0 -> panelView.showAdapter(panelView.fontAdapter, v)
            1 -> panelView.showAdapter(panelView.textColorAdapter, v)
            2 -> panelView.showAdapter(panelView.backgroundColorAdapter, v)
            else -> panelView.showAdapter(panelView.styleAdapter, v)
        }
        panelView.setListVisibility(false)
    }
}
