/*
 * Hands the current profile's id to the SendCompliant action's callback.
 */
package com.welvono.features.profile.presentation.viewmodel

class SendCompliantWork(
    private val model: ProfileViewModel,
    private val action: ProfileViewModel.ProfileAction.SendCompliant
) {
    operator fun invoke() {
        // Does nothing when no profile is loaded or its id is null.
        model.getCurrentUiModel().profile?.id?.run(action.onAction)
    }
}
