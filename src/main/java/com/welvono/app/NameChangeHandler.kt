/*
 * Turns each new nickname string into a NicknameChanged action and sends it to the edit-profile
 * fragment's view model.
 */
package com.welvono.app

import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

class NameChangeHandler(private val fragment: EditProfileFragment) : Function1<String, Unit> {

  override operator fun invoke(newValue: String) {
    fragment.viewModel.doAction(EditProfileViewModel.Action.NicknameChanged(newValue))
  }
}
