/*
 * Outlines text by drawing it twice: first a stroke pass in strokeColor, then the normal fill on
 * top of it. The colour and width come from the StrokedTextView styleable, and they default to the
 * current text colour and 4.
 */
package uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.welvono.app.ShapedTextView
import com.welvono.platform.uikit.R
import com.google.android.material.internal.ViewUtils

class StrokedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ShapedTextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is the view's own text paint, not a copy, so changing its style here changes how
     * super.onDraw renders the text.
     */
    private val strokePaint = paint.apply {
        style = Paint.Style.FILL
    }

    @ColorInt
    private var strokeColor: Int

    private var strokeWidth: Float

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView)
            strokeColor = a.getColor(
                R.styleable.StrokedTextView_textStrokeColor, currentTextColor
            )
            strokeWidth = a.getFloat(R.styleable.StrokedTextView_textStrokeWidth, 4f)
            a.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = 4f
        }

        // The width is read as a float but cut to whole dp before conversion. For example, 4.5
        // becomes 4 dp, which is 8 px at density 2.
        strokeWidth = ViewUtils.dpToPx(context, strokeWidth.toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        // Stroke pass in the stroke color first, then the regular fill on top.
        if (strokeWidth > 0) {
            val textColor = textColors
            setTextColor(strokeColor)
            strokePaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = this@StrokedTextView.strokeWidth
            }
            super.onDraw(canvas)
            strokePaint.style = Paint.Style.FILL
            setTextColor(textColor)
        }

        super.onDraw(canvas)
    }
}
