package com.welvono.app

object ButtonStateReducer : (MessagesViewModel.InputModel) -> MessagesViewModel.InputModel {

    /**
     * The result is enabled only if text is non-empty.
     */
    override fun invoke(model: MessagesViewModel.InputModel) =
        model.copy(isEnabled = model.text.isNotEmpty())
}
