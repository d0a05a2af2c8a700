package com.welvono.app

import android.content.DialogInterface
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

/**
 * The edit profile dialogs' buttons. Kind 0 confirms deleting the account; kind 1 is the avatar
 * source list, where item 0 opens the camera and item 1 the gallery.
 */
class EditProfileDialogClickListener(
    private val fragment: EditProfileFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val action = when {
            kind == 0 -> EditProfileViewModel.Action.DeleteAccountClicked
            which == 0 -> EditProfileViewModel.Action.OpenCamera(fragment.requireContext())
            else -> EditProfileViewModel.Action.OpenGallery(fragment.requireContext())
        }
        fragment.viewModel.doAction(action)
    }
}
