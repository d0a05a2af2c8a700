/*
 * Draws the recording progress track: a dim base line, a colored progress line up to the current
 * position, a tick at the cumulative end of each recorded part, a white position tick and, when
 * enabled, a remove icon under that tick. State and the remove flag are set from outside and take
 * effect on the next invalidate. Touches are consumed only when a press lands on the visible
 * remove icon.
 */
package com.welvono.features.record.camera.impl.record.trackbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.welvono.app.RecordingState
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.color
import kotlin.math.min

internal class RecordTrackPanelBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Converted to a bitmap once, at construction. If the drawable can't be loaded, the !! throws
     * and the view can't be created.
     */
    private val removeIcon =
        ContextCompat.getDrawable(context, R.drawable.ic_remove_part)?.toBitmap()!!
    /**
     * Computed on every read, so they follow the current width and padding. The insets keep the
     * round stroke caps and the shadow inside the view.
     */
    private val progressEnd get() = width - paddingEnd - basePaint.strokeWidth - shadowRadius
    private val progressStart get() = paddingStart + basePaint.strokeWidth + shadowRadius
    private val shadowRadius = dp(0.4f, context)
    private val barY = dp(4f, context)
    private val markerHeight = dp(9f, context)
    private val iconGap = dp(4f, context)

    private val basePaint = Paint().apply {
        color = Color.BLACK
        // This is 30% opacity: 30 * 255 / 100 gives 76 in integer arithmetic.
        alpha = 30 * 255 / 100
        strokeWidth = dp(3f, context)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private val progressPaint = Paint().apply {
        color = context.resources.getColor(R.color.chipz_figma_secondary, null)
        strokeWidth = dp(3f, context)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private val positionPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = dp(4f, context)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        setShadowLayer(shadowRadius, shadowRadius, shadowRadius, context.color(com.google.android.material.R.attr.colorSurface))
    }
    private val markerPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = dp(2f, context)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        setShadowLayer(shadowRadius, shadowRadius, shadowRadius, context.color(com.google.android.material.R.attr.colorSurface))
    }

    var state = RecordingState()

    var showRemove = false
    var removeClickListener: OnClickListener? = null

    override fun onDraw(canvas: Canvas) {
        val isComplete = state.position() >= state.duration
        val trackLen = progressEnd - progressStart
        // Fraction of the track covered, capped at 1; a zero duration counts as full. For example,
        // position 3000 of duration 6000 gives half of the track length, and position 7000 of 6000
        // is clamped to the whole track.
        val progressLen = (progressEnd - progressStart) * (if (state.duration == 0L) 1f else min(1f, (state.position().toFloat() / state.duration)))
        val progressEndX = progressStart + progressLen

        // Once the recording is complete, the progress line covers the whole track, so the base
        // line is skipped.
        if (!isComplete) {
            canvas.drawLine(progressStart, barY, progressEnd, barY, basePaint)
        }

        if (progressEndX == 0f) return

        canvas.drawLine(progressStart, barY, progressEndX, barY, progressPaint)

        // Markers sit at the cumulative end of each recorded part
        var markerFrom = 0L
        (state.markers).forEach { markerTo ->
            markerFrom += markerTo
            // Uses the same clamped fraction as the progress line, applied to the running sum.
            // Markers [2000, 1500] with duration 7000 put ticks at 2/7 and 3.5/7 of the track.
            val markerLen = trackLen * (if (state.duration == 0L) 1f else min(1f, markerFrom.toFloat() / state.duration))
            canvas.drawLine(progressStart + markerLen, 0f, progressStart + markerLen, markerHeight, markerPaint)
        }

        // Drawn after the part markers so the position tick sits on top of them.
        canvas.drawLine(progressEndX, 0f, progressEndX, markerHeight, positionPaint)
        if (showRemove) {
            // Centered horizontally on the position tick, iconGap below the marker height.
            // onTouchEvent recomputes this rectangle, so the two must change together.
            canvas.drawBitmap(removeIcon, progressEndX - (removeIcon.width / 2f), markerHeight + iconGap, positionPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false while the icon is hidden means this view never takes the gesture.
        if (!showRemove) return false
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            val progressLen = (progressEnd - progressStart) * (if (state.duration == 0L) 1f else min(1f, (state.position().toFloat() / state.duration)))
            val progressEndX = progressStart + progressLen
            // Hit area of the remove icon drawn below the position marker
            val touchAreaStartX = progressEndX - removeIcon.width / 2
            val touchAreaEndX = progressEndX + removeIcon.width / 2
            val touchAreaStartY = markerHeight + iconGap
            val touchAreaEndY = touchAreaStartY + removeIcon.height
            if (event.x in touchAreaStartX..touchAreaEndX && event.y in touchAreaStartY..touchAreaEndY) {
                removeClickListener?.onClick(this@RecordTrackPanelBar)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
