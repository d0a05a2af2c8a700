package com.welvono.app

import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.editor.desciption.presentation.EditHashtagFragment

/** The scoped component of the description and hashtag editors ([AppComponent2]). */
interface DescriptionComponent : PreviewEngine {
    fun inject(dialog: EditDescriptionDialog)

    fun inject(fragment: EditHashtagFragment)
}
