/*
 * Resizes its content to a set width-to-height ratio in one of five modes, measuring once as usual
 * and then again with exact sizes derived from the ratio.
 */
package com.welvono.modules.player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that gives its content the aspect ratio of the video, by resizeMode.
 */
open class ESNAspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Width divided by height; 0 keeps the size the parent gives.
     */
    var aspectRatio: Float = 0f
        set(value) {
            // Only a changed value triggers a new layout pass.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var resizeMode: Int = RESIZE_MODE_FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of 0 or less, FILL, or a zero measured side keeps the first measurement.
        if (aspectRatio <= 0f || resizeMode == RESIZE_MODE_FILL) return
        var width = measuredWidth
        var height = measuredHeight
        if (width == 0 || height == 0) return
        val viewRatio = width.toFloat() / height
        when (resizeMode) {
            RESIZE_MODE_FIXED_WIDTH -> height = (width / aspectRatio).toInt()
            RESIZE_MODE_FIXED_HEIGHT -> width = (height * aspectRatio).toInt()
            // Example, 1080x1920 measured with ratio 16/9: ZOOM widens to 3413x1920 and crops,
            // while FIT (the else branch, also taken by any unknown mode) shrinks the height to
            // 607.
            RESIZE_MODE_ZOOM -> if (aspectRatio > viewRatio) width = (height * aspectRatio).toInt() else height = (width / aspectRatio).toInt()
            else -> if (aspectRatio > viewRatio) height = (width / aspectRatio).toInt() else width = (height * aspectRatio).toInt()
        }
        // Measures again with EXACTLY specs so the children are laid out at the adjusted size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    companion object {
        const val RESIZE_MODE_FIT = 0
        const val RESIZE_MODE_FIXED_WIDTH = 1
        const val RESIZE_MODE_FIXED_HEIGHT = 2
        const val RESIZE_MODE_FILL = 3
        const val RESIZE_MODE_ZOOM = 4
    }
}
