/*
 * Turns each edit-profile UI state into the fragment's views, from the loading overlay and avatar
 * through the text fields, bio box and save button to the field errors, rewriting all of them from
 * the state's uiModel on every call.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel
import com.welvono.platform.uikit.extension.dp

class EditProfileRenderer(
    val fragment: EditProfileFragment
) : (EditProfileViewModel.UiState) -> Unit {

    override fun invoke(uiState: EditProfileViewModel.UiState) {
        // The overlay shows only for the Initial state; any other state hides it.
        val isLoading = uiState is EditProfileViewModel.UiState.Initial
        fragment.binding.loadingOverlay.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        // ---
        val model = uiState.uiModel
        val binding = fragment.binding
        with(binding) {
            val avatarUri = model.avatarUri
            val size = fragment.requireContext().resources
                .getDimensionPixelSize(R.dimen.new_profile_avatar_size)
            // An avatar counts as present when its string form is non-empty; only then is the
            // image loaded at the square avatar size and the camera icon shown.
            val hasAvatar = avatarUri
                .toString()
                .isNotEmpty()

            if (hasAvatar) {
                ivAvatar.loadImage(
                    avatarUri,
                    size,
                    size,
                    false
                )
            }
            cameraIcon.setVisibility(if (hasAvatar) View.VISIBLE else View.GONE)
            // ---
            EditProfileFragment.setTextKeepCursor(nameInput, model.name)
            EditProfileFragment.setTextKeepCursor(nicknameInput, model.nickName)
            EditProfileFragment.setTextKeepCursor(bioInput, model.bio)
            // ---
            birthdayInput.setText(model.birthdayUi)
            // For example, a 12-character bio with maxBio 150 shows "12/150".
            bioCounterText.setText("${model.bio.length}/${model.maxBio}")
            saveButton.setEnabled(model.isSaveEnabled)
            // ---
            // The spacer takes the save button's height plus its vertical margins.
            saveButton.doOnLayout { view ->
                val spacerParams = bottomSpacer.layoutParams
                // doOnLayout runs this at once if the button is already laid out, or else after
                // its next layout; a 48px button with 16px and 8px margins gives 72px.
                spacerParams.height = view.height +
                    ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                    ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                bottomSpacer.requestLayout()
            }
            // ---
            val targetHeight =
                if (model.isKeyboardShown && binding.bioInput.isFocused) {
                    // With the keyboard up and the bio focused, the box becomes 1.5 times the
                    // field's current height, so 101px gives 151.5, which toInt truncates to 151;
                    // otherwise it is 40dp.
                    binding.bioInput.height * 1.5
                } else {
                    40.dp(fragment.requireContext())
                }
            binding.bioContainer.layoutParams = binding.bioContainer.layoutParams.apply {
                height = targetHeight.toInt()
            }
            // ---
            if (model.isKeyboardShown && binding.bioInput.isFocused) {
                // The RunnableTask is posted with a 200 ms delay, so it runs after this pass has
                // set the new bio height.
                binding.scrollView
                    .postDelayed(
                        RunnableTask(binding, 17),
                        200L
                    )
            }
        }
        // -----
        model.errors.apply {
            // Each error text comes from the errors map, and the error is enabled only when that
            // field has an entry, so a missing key clears it.
            binding.nickNameLayout.error = get(EditProfileViewModel.FieldError.NICKNAME_ERROR)
            binding.nickNameLayout.setErrorEnabled(
                get(EditProfileViewModel.FieldError.NICKNAME_ERROR) != null
            )
            // ---
            binding.birthdayLayout.error = get(EditProfileViewModel.FieldError.BIRTHDATE_ERROR)
            binding.birthdayLayout.setErrorEnabled(
                get(EditProfileViewModel.FieldError.BIRTHDATE_ERROR) != null
            )
        }
    }
}
