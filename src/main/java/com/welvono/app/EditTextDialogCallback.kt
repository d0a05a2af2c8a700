/*
 * Forwards each FeedThreadState it receives to the dialog's edit view model as a SelectUser
 * action.
 */
package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog

class EditTextDialogCallback(private val dialog: EditTextDialog) : (FeedThreadState) -> Unit {
  override fun invoke(state: FeedThreadState) {
    val e = EditTextDialog.DEFAULT_VALUE
    dialog.editViewModel.doAction(EditTextViewModel.SelectUser(state))
  }
}
