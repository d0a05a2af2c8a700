package com.welvono.features.profile.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlockUserWork(
    private val model: ProfileViewModel,
    private val action: ProfileViewModel.ProfileAction.UnlockUser
) {
    suspend operator fun invoke() {
        // RemoveBlockedUser is dispatched first, so the callback fires only after this step
        // returns.
        model.doAction(ProfileViewModel.ProfileAction.RemoveBlockedUser)
        // The callback touches the UI, so it runs on the main dispatcher
        withContext(Dispatchers.Main) {
            UnlockUserCallback(action).invoke()
        }
    }
}
