/*
 * Handles clicks on the edit-profile screen, choosing behaviour from the integer action fixed at
 * construction: 0 and 1 send NavigateUp and Save to the fragment's view model, 2 opens a date
 * picker, 3 asks to confirm account deletion, and any other value offers a Camera or Gallery
 * choice. Dialog results go on to DatePickedListener with DatePickedHandler, or to
 * EditProfileDialogClickListener, each given the same fragment. The fragment must be attached when
 * a click arrives, because requireContext and getString throw otherwise.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel
import com.welvono.platform.xcore.getAppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Several views can share this class, each with its own action code.
 */
class EditProfileClickListener(val fragment : EditProfileFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                fragment.viewModel.doAction(EditProfileViewModel.Action.Save)
            }
            0 -> {
                fragment.viewModel.doAction(EditProfileViewModel.Action.NavigateUp)
            }
            2 -> {
                // The local wall-clock time is read as if it were UTC, so 10:00 local in UTC+2
                // becomes 10:00Z. The value only sets which month the calendar opens on.
                val dateLong =
                    LocalDateTime.now().atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                        .toInstant().toEpochMilli()

                // Dates after the current moment are disabled, so only today or earlier can be
                // picked.
                val validator = run {
                    DateValidatorPointBackward.now()
                }
                val constraints = CalendarConstraints.Builder()
                    .setOpenAt(dateLong)
                    .setValidator(validator).build()
                // The picker is shown on the activity's fragment manager under the tag
                // DATE_PICKER, not on the fragment's child manager.
                MaterialDatePicker.Builder.datePicker()
                    .setTheme(com.welvono.platform.uikit.R.style.MaterialCalendar_LightTheme).setCalendarConstraints(constraints)
                    .setTitleText(
                        fragment.getString(com.welvono.platform.strings.R.string.edit_profile_fragment_select_date)
                    )
                    .build()
                    .apply {
                        // Only a confirmed selection reaches the handler; cancelling the picker
                        // does nothing.
                        addOnPositiveButtonClickListener(DatePickedListener(DatePickedHandler(fragment)))
                    }.show(
                        fragment.requireContext().getAppCompatActivity().supportFragmentManager,
                        "DATE_PICKER"
                    )
            }
            3 -> {
                // The positive button passes code 0 to EditProfileDialogClickListener. The
                // negative button has a null listener, so it only dismisses the dialog.
                MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    com.welvono.platform.uikit.R.style.MaterialDialog_LightTheme1
                )
                    .setTitle(fragment.getString(com.welvono.platform.strings.R.string.edit_profile_fragment_delete_account_title))
                    .setMessage(fragment.getString(com.welvono.platform.strings.R.string.edit_profile_fragment_delete_account_message))
                    .setPositiveButton(
                        fragment.getString(com.welvono.platform.strings.R.string.edit_profile_fragment_delete_account_confirm),
                        EditProfileDialogClickListener(fragment, 0)
                    )
                    .setNegativeButton(
                        fragment.getString(com.welvono.platform.strings.R.string.edit_profile_fragment_delete_account_reject),
                        null
                    )
                    .create()
                    .show()
            }
            else -> {
                // Picks the avatar source
                val items = arrayOf<CharSequence>("Camera", "Gallery")
                // The item listener gets the tapped index: 0 for Camera, 1 for Gallery. It is
                // paired with code 1.
                MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    com.welvono.platform.uikit.R.style.MaterialDialog_LightTheme1
                )
                    .setItems(items, EditProfileDialogClickListener(fragment, 1))
                    .show()
            }
        }
    }
}
