package com.welvono.app

import androidx.activity.OnBackPressedCallback
import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameViewModel

/**
 * Back on the nickname screen goes back through the view model, like the back button.
 */
class CreateNicknameBackPressedCallback(private val fragment: CreateNicknameFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.viewModel.doAction(CreateNicknameViewModel.Action.Back)
    }
}
