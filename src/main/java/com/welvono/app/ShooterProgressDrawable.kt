/*
 * Draws a white stroked arc inside its bounds whose sweep follows progress, and passes alpha and
 * color filter on to its paint.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The ring over the record button: the recorded share of the longest total, from 0 to 1, drawn
 * clockwise from the top.
 */
class ShooterProgressDrawable(context: Context) : Drawable() {
    var progress: Float = 0f

    /**
     * Stroke width of 4 dp in pixels: at density 2.0 it is 8 px.
     */
    private val stroke = 4f * context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0xFFFFFFFF.toInt()
    }
    private val oval = RectF()

    override fun draw(canvas: Canvas) {
        oval.set(bounds)
        // Inset by half the stroke, which is centred on the oval's edge, so the ring is not
        // clipped at the bounds.
        oval.inset(stroke / 2, stroke / 2)
        // Starts at -90 degrees, the top; progress 0.25 sweeps 90 degrees clockwise, to three
        // o'clock.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
