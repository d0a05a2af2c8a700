/*
 * A color swatch that draws a filled circle of fillColor inside the padding, plus a rounded stroke
 * border around the whole view. The border takes the selected or unselected color depending on
 * isSelected. Colors and sizes come from two styleable sets in init and are 0 (transparent or no
 * size) when an attribute is missing. draw reads them fresh on each call.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.welvono.app.Styleables
import kotlin.math.min

class EditTextPanelColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var selectedColor: Int = 0
        @ColorInt get set
    var unselectedColor: Int = 0
        @ColorInt get set

    var cornerRadius: Float = 0f
        @Px get set

    var strokeWidth: Float = 0f
        @Px get set

    var fillColor: Int = 0
        @ColorInt get set

    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.panelColorAttrs, 0, 0).run {
            try {
                selectedColor = getColor(1, 0)
                invalidate()
                unselectedColor = getColor(3, 0)
                invalidate()
                cornerRadius = getDimensionPixelSize(0, 0).toFloat()
                invalidate()
                strokeWidth = getDimensionPixelSize(2, 0).toFloat()
                invalidate()
            } finally {
                recycle()
            }
        }

        context.theme.obtainStyledAttributes(attrs, Styleables.panelFillAttrs, 0, 0).run {
            try {
                fillColor = getColor(0, 0)
                invalidate()
            } finally {
                recycle()
            }
        }
    }


    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        run {
            val tw = width.toFloat() - paddingEnd - paddingStart
            val th = height.toFloat() - paddingBottom - paddingTop
            // The radius is half the smaller padded side, centered on the pivot, which defaults to
            // the view center. A 48 by 48 view with 4 padding gets radius 20.
            val thumbRadius = min(tw, th) / 2f
            val thParecPaint = Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
                color = fillColor
            }
            canvas.drawCircle(pivotX, pivotY, thumbRadius, thParecPaint)
        }
        val color = if (isSelected)
            selectedColor
        else
            unselectedColor
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The stroke straddles the path, so insetting by half the stroke keeps it inside the
        // bounds: a stroke of 4 is drawn on a rect inset by 2.
        rect.inset(strokeWidth / 2, strokeWidth / 2)

        val strokeFillPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            this.color = color
            strokeWidth = this@EditTextPanelColorView.strokeWidth
        }
        canvas.drawRoundRect(
            rect, this.cornerRadius, this.cornerRadius,
            strokeFillPaint
        )

        // Runs after the custom drawing, so a background drawable, if set, paints over the circle
        // and border.
        super.draw(canvas)


    }
}
