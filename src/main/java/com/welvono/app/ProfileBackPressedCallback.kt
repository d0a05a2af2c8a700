package com.welvono.app

import androidx.activity.OnBackPressedCallback
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel

/**
 * Back on another user's profile goes back the way the back button does; on the own profile (a
 * tab's root) the callback stays off and back goes on to the host.
 */
class ProfileBackPressedCallback(
    private val fragment: ProfileFragment,
    isMyProfile: Boolean,
) : OnBackPressedCallback(!isMyProfile) {
    override fun handleOnBackPressed() {
        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.Back(fragment.isNestedInTargetFragment()))
    }
}
