/*
 * Inset callback that keeps an image view clear of the system bars and keyboard by setting its top
 * margin from the window insets each time they arrive.
 */
package com.welvono.app

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

internal class WindowInsetsPadding(
    private val view: AppCompatImageView,
): (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
    override fun invoke(
        _view: View,
        _windowInsets: WindowInsetsCompat,
        _initialPadding: Rect,
    ): WindowInsetsCompat {
        // Joins the system bar and IME insets, so a 24 px status bar gives a top margin of 24.
        val innerPadding = _windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        val tmpLayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        tmpLayoutParams.topMargin = 0 + innerPadding.top
        view.layoutParams = tmpLayoutParams
        return _windowInsets
    }
}
