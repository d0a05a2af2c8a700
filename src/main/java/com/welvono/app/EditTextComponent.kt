package com.welvono.app

import com.welvono.features.editor.ui.EditTextDialog

/** The scoped component of the editor's text dialog. */
interface EditTextComponent : PreviewEngine {
    fun inject(dialog: EditTextDialog)
}
