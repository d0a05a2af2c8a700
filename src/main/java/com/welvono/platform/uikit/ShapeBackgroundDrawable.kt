package com.welvono.platform.uikit

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import com.google.android.material.shape.ESNMaterialShapeDrawable

/**
 * The background ShapeHelper installs: the shape content (inset) with a ripple of rippleColor
 * bounded by the mask shape, and the view's outline taken from that shape.
 */
class ShapeBackgroundDrawable(
    private val view: android.view.View,
    private val helper: ShapeHelper,
    rippleColor: ColorStateList?,
    content: Drawable,
    private val mask: ESNMaterialShapeDrawable,
) : RippleDrawable(rippleColor ?: ColorStateList.valueOf(Color.TRANSPARENT), content, mask) {

    override fun getOutline(outline: Outline) {
        mask.bounds = bounds
        mask.getOutline(outline)
    }
}
