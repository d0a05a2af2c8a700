/*
 * Draws a progress ring as an open, round-capped arc that starts at the top and sweeps clockwise
 * in proportion to progress. onBoundsChange sizes the arc's rectangle, and draw reads progress
 * each time it runs. Assigning progress does not redraw by itself.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.extension.dp

class CircularProgressDrawable(
    private val context: Context
) : Drawable() {

    /**
     * A 2dp stroke in the secondary colour; alpha and colour filters are ignored because setAlpha
     * and setColorFilter do nothing.
     */
    private val arcPaint = Paint().apply {
        color = context.resources.getColor(R.color.chipz_figma_secondary, null)
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dp(2f, context)
        style = Paint.Style.STROKE
    }

    val outerRect = RectF()
    val arcRect = RectF()
    var progress: Float = 0.0f

    override fun draw(canvas: Canvas) {
        // A progress of exactly zero draws nothing at all, not even a dot from the round caps.
        val progress = progress
        // Do not render if progress are zero
        if (progress == 0f) {
            return
        }

        val saveCount = canvas.save()
        // drawArc measures angle 0 at three o'clock, so a 270 degree rotation about the bounds'
        // centre makes the sweep start at twelve o'clock.
        canvas.rotate(270f, outerRect.width() / 2f, outerRect.height() / 2f)

        // The sweep is 360 times progress; 0.25 gives 90 degrees, a quarter ring.
        canvas.drawArc(arcRect, 0f, 360f * progress, false, arcPaint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        outerRect.set(bounds)

        // The stroke is centred on the path, so an inset of 1dp, half the 2dp width, keeps it
        // inside the bounds.
        arcRect.set(bounds)

        // Add inset at every edge for stroke
        arcRect.inset(dp(1f, context), dp(1f, context))
    }
}
