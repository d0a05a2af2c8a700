package com.welvono.app

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/** Screen helpers called on a fragment once its view exists. */
object FragmentUtils {

    /** Asks for the window insets again, so the system paddings set on the new view apply. */
    @JvmStatic
    fun attachFragment(fragment: Fragment) {
        ViewCompat.requestApplyInsets(fragment.requireView())
    }

    /**
     * The onboarding screens' system bars: dark icons over the light screen when [lightBars] (the
     * heart screen as it opens; with the defaults when its animation ends and when the video
     * onboarding leaves for the main tabs). [defaults] is the callers' mask of the arguments left
     * at their defaults; bit 0 set leaves lightBars at its default, true.
     */
    @JvmStatic
    fun setupScreen(fragment: Fragment, lightBars: Boolean, defaults: Int) {
        val light = if (defaults and 1 != 0) true else lightBars
        val window = fragment.requireActivity().window
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
