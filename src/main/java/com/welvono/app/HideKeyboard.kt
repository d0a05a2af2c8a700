package com.welvono.app

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Closes the soft keyboard that the given input of the screen opened; with clearFocus the input
 * also gives up the focus.
 */
fun Fragment.hideKeyboard(view: View, clearFocus: Boolean) {
    if (clearFocus) view.clearFocus()
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
