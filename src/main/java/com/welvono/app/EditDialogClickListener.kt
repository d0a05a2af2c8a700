/*
 * Closes the edit-text dialog on click, then sends one save action to its view model, chosen by
 * clickAction.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.editor.ui.EditTextDialog

class EditDialogClickListener(
    private val dialog: EditTextDialog,
    private val clickAction: Int)
  : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 saves as a text sticker; every other value, negative ones included, sends
        // SaveRequested.
        when (clickAction) {
            0 -> {
                dialog.dismiss()
                dialog.editViewModel.doAction(EditTextViewModel.SaveTextStickerRequested)
            }
            else -> {
                dialog.dismiss()
                dialog.editViewModel.doAction(EditTextViewModel.SaveRequested)
            }
        }
    }
}
