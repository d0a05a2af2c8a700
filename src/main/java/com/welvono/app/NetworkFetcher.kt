package com.welvono.app

import androidx.fragment.app.Fragment

/** Screen helpers that the click handlers call on a fragment. */
object NetworkFetcher {

    /** The screen's back button: the same as the system back, so the screen's own back callbacks run. */
    @JvmStatic
    fun navigateBack(fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
