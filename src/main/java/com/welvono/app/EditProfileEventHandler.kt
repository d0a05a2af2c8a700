/*
 * Turns edit-profile view-model events into UI actions on the fragment. Errors show a short toast,
 * and logout recreates the hosting activity.
 */
package com.welvono.app

import android.widget.Toast
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel

class EditProfileEventHandler(
    val fragment: EditProfileFragment
) : Function1<EditProfileViewModel.Event, Unit> {
    override fun invoke(
        event: EditProfileViewModel.Event
    ) {
        when (event) {
            is EditProfileViewModel.Event.ShowError ->
                Toast.makeText(fragment.requireContext(), event.message, Toast.LENGTH_SHORT).show()
            // Recreating the activity rebuilds its fragments from scratch.
            EditProfileViewModel.Event.Logout ->
                fragment.requireActivity().recreate()
        }
    }
}
