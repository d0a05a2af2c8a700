package com.welvono.app

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/** Full-screen system bars for a screen (the camera), and their return when it leaves. */
object SystemUiHelper {

    /**
     * Hides the system bars when [hideBars] is set; [behavior] is a
     * WindowInsetsControllerCompat behaviour (2: the bars show for a moment on a swipe).
     */
    @JvmStatic
    fun applySystemUi(fragment: Fragment, hideBars: Boolean, behavior: Int) {
        val window = fragment.requireActivity().window
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = behavior
            if (hideBars) hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun restoreSystemUi(fragment: Fragment) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
