/*
 * Forwards every text change unchanged to the edit-profile view model as a NameChanged action.
 */
package com.welvono.app

import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

class EditProfileTextListener(private val fragment: EditProfileFragment) : (String) -> Unit {

    override fun invoke(text: String) {
        fragment.viewModel.doAction(EditProfileViewModel.Action.NameChanged(text))
    }
}
