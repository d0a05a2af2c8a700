package com.welvono.app

import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel

/**
 * The profile menu's report (ProfileActionListener): the view model hands back the profile's user id
 * once signed in, and the complaint for that user opens.
 */
class SendComplaintCallback(private val fragment: ProfileFragment) : (Long) -> Unit {
    override fun invoke(userId: Long) {
        fragment.viewModel.doAction(ProfileViewModel.ProfileAction.SendComplaint(fragment.requireContext(), userId))
    }
}
