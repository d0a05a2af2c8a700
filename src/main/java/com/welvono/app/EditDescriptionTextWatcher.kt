/*
 * Forwards every edit of the description dialog's text to its view model as a TextChangedAction.
 * It passes the Editable itself, or an empty string when it is null. The other two callbacks do
 * nothing.
 */
package com.welvono.app

import android.text.Editable
import android.text.TextWatcher
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog

/** Sends each edit of the description dialog's text to its view model. */
class EditDescriptionTextWatcher(private val dialog: EditDescriptionDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        dialog.viewModel.doAction(EditDescriptionViewModel.TextChangedAction(s ?: ""))
    }
}
