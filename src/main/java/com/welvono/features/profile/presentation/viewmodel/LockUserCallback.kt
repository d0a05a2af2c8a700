/*
 * Runs the LockUser action's own callback; LockUserWork calls it on the main dispatcher after
 * adding the blocked user.
 */
package com.welvono.features.profile.presentation.viewmodel

class LockUserCallback(
    private val action: ProfileViewModel.ProfileAction.LockUser
) {
    fun invoke() {
        action.onAction.invoke()
    }
}
