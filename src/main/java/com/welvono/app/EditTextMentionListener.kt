package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog

/** The mention list reached its end: asks the text editor's view model for more users. */
class EditTextMentionListener(private val dialog: EditTextDialog) : () -> Unit {
    override fun invoke() {
        dialog.editViewModel.doAction(EditTextViewModel.MentionSearchRequested)
    }
}
