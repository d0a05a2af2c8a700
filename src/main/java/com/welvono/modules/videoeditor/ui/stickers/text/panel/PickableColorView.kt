/*
 * A round color swatch that fills a circle of fillColor inside the padding and, only while
 * isSelected, outlines a ring in selectedColor. Both colors come from styleable sets in init and
 * default to 0 (transparent) when missing.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.welvono.app.Styleables
import kotlin.math.min

class PickableColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var selectedColor: Int = 0
        @ColorInt get set

    var fillColor: Int = 0
        @ColorInt get set

    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.panelColorAttrs, 0, 0).run {
            try {
                selectedColor = getColor(1, 0)
                invalidate()
                @Px val strokeWidth: Float =
                    getDimensionPixelSize(2, 0).toFloat()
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
            // Half the smaller padded side, around the pivot, which is the view center unless set.
            // A 48 by 40 view with padding 4 gets radius 16.
            val thumbRadius = min(tw, th) / 2f
            val thParecPaint = Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
                color = fillColor
            }
            canvas.drawCircle(pivotX, pivotY, thumbRadius, thParecPaint)
        }
        if (isSelected) {
            // The ring ignores padding, so it sits outside the fill: the same 48 by 40 view gets
            // ring radius 20, leaving a gap of 4.
            val tw = min(width, height).toFloat()
            val thumbRadius = tw / 2f

            // No stroke width is set, so the paint keeps its default of 0 and draws a hairline.
            val strokeFillPaint = Paint().apply {
                style = Paint.Style.STROKE
                isAntiAlias = true
                this.color = selectedColor
            }
            canvas.drawCircle(
                pivotX, pivotY, thumbRadius,
                strokeFillPaint
            )
        }
        super.draw(canvas)


    }
}
