package com.welvono.app

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

/** Screen helpers called on a fragment once its view exists. */
object FragmentUtils {

    /** Asks for the window insets again, so the system paddings set on the new view apply. */
    @JvmStatic
    fun attachFragment(fragment: Fragment) {
        ViewCompat.requestApplyInsets(fragment.requireView())
    }
}
