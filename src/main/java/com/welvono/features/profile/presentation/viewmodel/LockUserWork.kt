package com.welvono.features.profile.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockUserWork(
    private val model: ProfileViewModel,
    private val action: ProfileViewModel.ProfileAction.LockUser
) {
    suspend operator fun invoke() {
        // AddBlockedUser is dispatched first, so the callback fires only after this step returns.
        model.doAction(ProfileViewModel.ProfileAction.AddBlockedUser)
        // The callback touches the UI, so it runs on the main dispatcher
        withContext(Dispatchers.Main) {
            LockUserCallback(action).invoke()
        }
    }
}
