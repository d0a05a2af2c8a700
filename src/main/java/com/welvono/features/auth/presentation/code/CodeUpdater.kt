/*
 * Runs the entered code through toDigits, enables the button only when the result has exactly six
 * characters, and posts the updated model as an idle state.
 */
package com.welvono.features.auth.presentation.code

import com.welvono.platform.xcore.toDigits

class CodeUpdater(
    private val code: String,
    private val viewModel: AuthCodeViewModel
) {
    suspend fun update() {
        val oldUiModel = viewModel.uiModel
        val matchedCode = code.toDigits()
        val uiModel = oldUiModel.copy(
            isButtonEnabled = matchedCode.length == 6,
            code = matchedCode
        )

        viewModel.postUpdateState { AuthCodeViewModel.IdleState(uiModel) }
    }
}
