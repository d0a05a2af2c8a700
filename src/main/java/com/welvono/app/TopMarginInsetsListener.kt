/*
 * Sets a text view's top margin to the top inset covering both system bars and the keyboard, and
 * returns the insets unchanged so they keep propagating.
 */
package com.welvono.app

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

class TopMarginInsetsListener(val view: AppCompatTextView) : Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {
    override fun invoke(v: View, windowInsets: WindowInsetsCompat, initialPadding: Rect): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(Type.systemBars() or Type.ime())
        // The cast requires constraint layout params; any other kind throws ClassCastException.
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = systemInsets.top
        }
        return windowInsets
    }
}
