package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog

/**
 * The back key in the text field: closes the text editor as its confirm button does.
 */
class EditTextSelectionListener(private val dialog: EditTextDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.editViewModel.doAction(EditTextViewModel.SaveRequested)
    }
}
