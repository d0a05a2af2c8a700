package com.welvono.app

import androidx.fragment.app.Fragment

/** Leaves the screen: its entry is popped from the fragment manager that holds it. */
fun Fragment.closeFragment() {
    parentFragmentManager.popBackStack()
}
