/*
 * A text view drawn as a panel chip. It draws a filled rounded rect of fillColor inside the
 * padding, then a rounded stroke border around the full bounds whose color follows isSelected,
 * then the normal text view drawing on top. It reads the same two styleable sets as
 * EditTextPanelColorView, plus a second fill index for the fill corner radius. Missing attributes
 * default to 0.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import com.welvono.app.Styleables

class EditTextPanelTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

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

    var fillCornerRadius: Float = 0f
        @Px get set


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
                // This is the corner radius of the fill only; the border uses cornerRadius.
                fillCornerRadius = getDimensionPixelSize(1, 0).toFloat()
                invalidate()
            } finally {
                recycle()
            }
        }
    }


    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        run {
            val thParecPaint = Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
                color = fillColor
            }
            // The fill sits inside the padding while the border below spans the whole view, so the
            // padding shows as a gap between them.
            val rect = RectF(
                0f + paddingStart, 0f + paddingTop,
                width.toFloat() - paddingEnd,
                height.toFloat() - paddingBottom
            )
            canvas.drawRoundRect(rect, fillCornerRadius, fillCornerRadius, thParecPaint)
        }
        val color = if (isSelected)
            selectedColor
        else
            unselectedColor
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The half-stroke inset keeps the straddling stroke within bounds. A strokeWidth of 0
        // leaves the rect unchanged, and Paint then draws a hairline.
        rect.inset(strokeWidth / 2, strokeWidth / 2)

        val strokeFillPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            this.color = color
            strokeWidth = this@EditTextPanelTextView.strokeWidth
        }
        canvas.drawRoundRect(
            rect, this.cornerRadius, this.cornerRadius,
            strokeFillPaint
        )

        // Draws background and text after the panel shapes, so the text appears above the fill and
        // border.
        super.draw(canvas)


    }
}
