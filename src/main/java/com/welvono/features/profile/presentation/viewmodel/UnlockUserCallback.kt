/*
 * Runs the UnlockUser action's own callback; UnlockUserWork calls it on the main dispatcher after
 * removing the blocked user.
 */
package com.welvono.features.profile.presentation.viewmodel

class UnlockUserCallback(
    private val action: ProfileViewModel.ProfileAction.UnlockUser
) {
    fun invoke() {
        action.onAction.invoke()
    }
}
