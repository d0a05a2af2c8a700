/*
 * Routes clicks from the create-nickname screen to its view model, with clickAction choosing
 * between two actions.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameViewModel

class CreateNicknameClickListener(
    private val fragment: CreateNicknameFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                fragment.viewModel.doAction(CreateNicknameViewModel.Action.Back)
            }

            else -> {
                fragment.viewModel.doAction(CreateNicknameViewModel.Action.Create)
            }
        }
    }
}
