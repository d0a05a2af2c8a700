package com.welvono.app

import android.text.Editable
import android.text.TextWatcher
import com.welvono.features.editor.ui.EditTextDialog

/** Sends each edit of the sticker's text to the text editor's view model. */
class EditTextTextWatcher(private val dialog: EditTextDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        dialog.editViewModel.doAction(EditTextViewModel.TextChanged(s?.toString()))
    }
}
