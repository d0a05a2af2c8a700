/*
 * Draws a rounded, strokeless material card whose height is always derived from the width its
 * parent offers, so every card keeps one aspect ratio.
 */
package com.welvono.features.profile.analytics

import android.content.Context
import android.util.AttributeSet
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

internal class AnalyticCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        radius = dp(24f, context)
        strokeWidth = 0
    }

    // The card's height is a fixed fraction of its measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For a 400 px width this gives 217 px (400 × 0.5432 = 217.28, rounded to nearest).
        val height = (width * SCALE_FACTOR).roundToInt()
        // EXACTLY makes the superclass use this height and ignore the parent's own height spec.
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    private companion object {
        const val SCALE_FACTOR = 0.5432
    }
}
