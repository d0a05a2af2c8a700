/*
 * Handles clicks for EditDescriptionDialog: kind 0 focuses the field and shows the keyboard with a
 * save action, and any other kind sends Back to the dialog's view model.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog

class DescriptionClickListener(
    private val dialog: EditDescriptionDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.focusAndShowKeyboard(DescriptionSaveAction(dialog))
            else -> dialog.viewModel.doAction(EditDescriptionViewModel.Back)
        }
    }
}
