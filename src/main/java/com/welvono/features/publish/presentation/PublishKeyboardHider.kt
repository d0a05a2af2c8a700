/*
 * Handles view effects for the publish screen: on ConfirmExit it hides the keyboard for the
 * fragment's title input, and it does nothing for any other effect.
 */
package com.welvono.features.publish.presentation

import com.welvono.app.hideKeyboard
import com.welvono.features.publish.presentation.NewPublishViewModel.ViewEffect

class PublishKeyboardHider(private val fragment: NewPublishFragment) : (ViewEffect) -> Unit {
    override fun invoke(effect: ViewEffect) {
        when (effect) {
            is ViewEffect.ConfirmExit -> fragment.hideKeyboard(fragment.binding.titleInput, true)
            else -> {}
        }
    }
}
