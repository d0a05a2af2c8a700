/*
 * Handles view effects for the publish screen: a ConfirmExit effect hides the keyboard for the
 * fragment's title input, and every other effect is ignored.
 */
package com.welvono.features.publish.presentation

import com.welvono.app.hideKeyboard
import com.welvono.features.publish.presentation.NewPublishViewModel.ViewEffect

class PublishErrorKeyboardHider(private val fragment: NewPublishFragment) : (ViewEffect) -> Unit {
    override fun invoke(effect: ViewEffect) {
        when (effect) {
            is ViewEffect.ConfirmExit -> fragment.hideKeyboard(fragment.binding.titleInput, true)
            else -> {}
        }
    }
}
