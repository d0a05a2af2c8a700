package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog

/** Sends the size chosen on the text size editor to the text editor's view model. */
class TextSizeListener(private val dialog: EditTextDialog) : (Float) -> Unit {
    override fun invoke(value: Float) {
        dialog.editViewModel.doAction(EditTextViewModel.TextSizeChanged(value))
    }
}
