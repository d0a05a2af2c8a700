package com.welvono.app

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** The date picker's positive button: passes the selection on to onPicked. */
class DatePickedListener(private val onPicked: (Long) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) = onPicked(selection)
}
