/*
 * Turns rounded-corner clipping on or off for a view, and reuses the view's existing
 * RoundRectOutlineProvider when it has one.
 */
@file:JvmName("RoundRectOutlineProviderKt")

package com.welvono.platform.uikit

import android.view.View

fun View.clipToRoundRect(cornerRadius: Float, shrinkToWidth: Float = 1f) {
    val shrinkClamped = shrinkToWidth.coerceIn(0f, 1f)
    // A radius of 0 or less with shrink 1 means no clipping. In that case the else branch removes
    // the outline provider entirely, leaving no outline at all.
    if (cornerRadius > 0f || shrinkClamped != 1f) {
        val provider = outlineProvider as? RoundRectOutlineProvider
        if (provider != null) {
            // The outline is invalidated only when the radius or shrink really changed.
            if (cornerRadius != provider.radius || shrinkClamped != provider.shrink) {
                provider.radius = cornerRadius
                provider.shrink = shrinkClamped
                invalidateOutline()
            }
        } else {
            val newProvider = RoundRectOutlineProvider(cornerRadius, shrinkClamped)
            clipToOutline = true
            outlineProvider = newProvider
        }
    } else {
        clipToOutline = false
        outlineProvider = null
    }
}
