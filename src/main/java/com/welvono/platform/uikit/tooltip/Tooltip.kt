package com.welvono.platform.uikit.tooltip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt

/**
 * A tip shown next to an anchor view inside a root layout. position: 0 above the anchor, 1 below,
 * 3 to its left, 4 to its right. align: 0 centred on the anchor, 1 at its start, 2 at its end
 * (3 at the top, for a tip beside the anchor).
 */
class Tooltip private constructor(builder: Builder) {
    val context: Context = builder.context
    val anchorView: View = builder.anchorView
    val rootView: ViewGroup = builder.rootView
    val message: String = builder.message
    val position: Int = builder.position
    val align: Int = builder.align
    val offsetX: Int = builder.offsetX
    val offsetY: Int = builder.offsetY
    val elevation: Float = builder.elevation
    @ColorInt
    val backgroundColor: Int? = builder.backgroundColor
    private val arrow: Boolean = builder.arrow

    fun hideArrow(): Boolean = !arrow

    class Builder(
        val context: Context,
        val anchorView: View,
        val rootView: ViewGroup,
        val message: String,
        val position: Int,
    ) {
        var align: Int = 0
            private set
        var offsetX: Int = 0
            private set
        var offsetY: Int = 0
            private set
        var elevation: Float = 0f
            private set
        var backgroundColor: Int? = null
            private set
        var arrow: Boolean = true
            private set

        fun setAlign(align: Int) = apply { this.align = align }
        fun setOffsetX(offsetX: Int) = apply { this.offsetX = offsetX }
        fun setOffsetY(offsetY: Int) = apply { this.offsetY = offsetY }
        fun setElevation(elevation: Float) = apply { this.elevation = elevation }
        fun setBackgroundColor(@ColorInt color: Int) = apply { this.backgroundColor = color }
        fun withArrow(arrow: Boolean) = apply { this.arrow = arrow }

        fun build(): Tooltip = Tooltip(this)
    }
}
