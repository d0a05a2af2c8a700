/*
 * Acts as a callback for text panel events and forwards the event's font, color and background
 * color to the dialog's view model as a single FontChanged action.
 */
package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextEditorBottomPanelView

class TextSelectionHandler(
    val dialog: EditTextDialog
) : (TextEditorBottomPanelView.Event) -> Unit {

    override fun invoke(event: TextEditorBottomPanelView.Event) {
        dialog.editViewModel.doAction(
            EditTextViewModel.FontChanged(
                event.font,
                event.color,
                event.backgroundColor,
            )
        )
    }
}
