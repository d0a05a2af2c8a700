/*
 * Shows an image with rounded corners and an optional white outline. onSizeChanged rebuilds an
 * inset outline path and a corner mask path. onDraw paints the image, erases the corners through
 * the mask, then strokes the outline.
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
import com.welvono.platform.uikit.extension.dp
import uikit.ESNImageView

class RepeatRedesignPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ESNImageView(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f.dp(context)
        style = Paint.Style.STROKE
    }

    private val maskRect = RectF()
    private val maskPath = Path()
    private val strokePath = Path()
    private val radius = 10f.dp(context)

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Changing this does not redraw the view, so invalidate after setting it.
     */
    var strokeEnabled = true

    init {
        // The hardware layer confines the DST_OUT erase to this view's own pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(maskPath, clearPaint)

        if (strokeEnabled) {
            canvas.drawPath(strokePath, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // A 2f.dp stroke gives an inset of 1f.dp, which keeps the centred stroke inside the
        // bounds.
        val padding = strokePaint.strokeWidth / 2f

        strokePath.rewind()
        strokePath.addRoundRect(
            padding,
            padding,
            w - padding,
            h - padding,
            radius,
            radius,
            Path.Direction.CW
        )
        maskRect.set(0f, 0f, w.toFloat(), h.toFloat())
        maskPath.rewind()
        maskPath.addRoundRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            radius,
            radius,
            Path.Direction.CW
        )
        // The opposite directions make the inside of the rounded rectangle cancel under the
        // default winding fill. Only the four corners outside the radius are filled, and those are
        // erased.
        maskPath.addRect(maskRect, Path.Direction.CCW)
    }
}
