/*
 * Draws an image with an optional thin translucent outline and an optional translucent black cover
 * on top. The outline and mask paths are rebuilt in onSizeChanged and reused on every draw. onDraw
 * paints the image, erases the mask area, then adds the outline and the dim, in that order.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.welvono.app.withAlpha
import com.welvono.platform.uikit.extension.dp
import uikit.ESNImageView

class RepeatPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ESNImageView(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE.withAlpha(25)
        strokeWidth = 1f.dp(context)
        style = Paint.Style.STROKE
    }

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK.withAlpha(128)
        strokeWidth = 1f.dp(context)
        style = Paint.Style.FILL_AND_STROKE
    }

    private val maskRect = RectF()
    private val maskPath = Path()
    private val strokePath = Path()

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Neither flag triggers a redraw when set, so callers must invalidate afterwards.
     */
    var dimEnabled = false
    var strokeEnabled = true

    init {
        // A separate hardware layer makes DST_OUT erase only this view's own pixels rather than
        // whatever lies beneath it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(maskPath, clearPaint)

        if (strokeEnabled) {
            canvas.drawPath(strokePath, strokePaint)
        }

        if (dimEnabled) {
            // FILL_AND_STROKE covers the whole inset rectangle, including the outline just drawn.
            canvas.drawPath(strokePath, dimPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // The inset is half the stroke width, for example 0.5 for a stroke of 1. This keeps the
        // stroke, which is centred on the path, inside the view bounds.
        val padding = strokePaint.strokeWidth / 2f

        strokePath.rewind()
        strokePath.addRoundRect(
            padding,
            padding,
            w - padding,
            h - padding,
            0f,
            0f,
            Path.Direction.CW
        )
        maskRect.set(0f, 0f, w.toFloat(), h.toFloat())
        maskPath.rewind()
        // The clockwise rounded rectangle plus the counter-clockwise full rectangle cancel each
        // other under the default winding fill. Only the area between the two outlines is left to
        // be erased.
        maskPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), 0f, 0f, Path.Direction.CW)
        maskPath.addRect(maskRect, Path.Direction.CCW)
    }
}
