/*
 * Supplies a rounded-rectangle outline with the given corner radius. The outline covers the shrink
 * fraction of the view's width and height and is centered in the view.
 */
package com.welvono.platform.uikit

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

internal class RoundRectOutlineProvider(
    var radius: Float = 0f,
    var shrink: Float = 1f,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The outline covers the shrunk fraction of the view, centered inside it
        val l = (0 + (view.width - (view.width * shrink).roundToInt()) / 2)
        val t = (0 + (view.height - (view.height * shrink).roundToInt()) / 2)
        // Example: with width 101 and shrink 0.5, 50.5 rounds to 51. That makes l 25 and r 101 −
        // 25 = 76, so the outline is exactly 51 pixels wide.
        val r = (view.width - (view.width - (view.width * shrink).roundToInt()) / 2)
        val b = (view.height - (view.height - (view.height * shrink).roundToInt()) / 2)
        outline.setRoundRect(l, t, r, b, radius)
    }
}
