/*
 * Invoked with window insets, it sets one button's ConstraintLayout bottom margin to the
 * system-bar bottom inset and returns the insets unconsumed; the view and initial padding go
 * unused.
 */
package com.welvono.app

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.button.MaterialButton

class ButtonBottomInsetApplier(private val button : MaterialButton) : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
    override fun invoke(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: Rect,
    ): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        button.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Assigned, not added, so repeated calls don't stack.
            bottomMargin = 0 + systemBars.bottom
        }
        return windowInsets
    }
}
