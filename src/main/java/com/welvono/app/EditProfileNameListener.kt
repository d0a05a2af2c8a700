/*
 * Passes each string it receives to the fragment's view model as an EditProfileViewModel
 * BioChanged action.
 */
package com.welvono.app

import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

class EditProfileNameListener(private val fragment: EditProfileFragment) : Function1<String, Unit> {
    override fun invoke(t: String) {
        EditProfileFragment.DEFAULT_VALUE.apply {
            fragment.viewModel.doAction(EditProfileViewModel.Action.BioChanged(t))
        }
    }
}
