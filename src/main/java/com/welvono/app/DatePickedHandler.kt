package com.welvono.app

import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

/** Hands the birthday picked in the date picker (epoch milliseconds) to the edit profile view model. */
class DatePickedHandler(private val fragment: EditProfileFragment) : (Long) -> Unit {
    override fun invoke(dateMillis: Long) {
        fragment.viewModel.doAction(EditProfileViewModel.Action.BirthdayChanged(dateMillis))
    }
}
