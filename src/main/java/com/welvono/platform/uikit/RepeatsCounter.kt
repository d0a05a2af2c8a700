/*
 * Shows a "current / total" counter as two text views in a horizontal row: a large 30sp current
 * number followed by a smaller bold total, both hung from the top edge. setCounter is the only
 * method that changes their text.
 */
package com.welvono.platform.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.colors

@Keep
class RepeatsCounter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The height is a fixed 25dp rather than wrap_content, and the text is centered vertically
     * inside it. This puts the small total at a set offset from the top, beside the taller current
     * number.
     */
    private val totalTextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            25.dp(context)
        ).apply {
            gravity = Gravity.TOP
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(context.colors(android.R.attr.textColorPrimary))
        letterSpacing = -0.0071f
        includeFontPadding = false
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    private val currentTextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
        }

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        setTextColor(context.colors(android.R.attr.textColorPrimary))
        letterSpacing = -0.0033f
        includeFontPadding = false
        gravity = Gravity.END or Gravity.TOP
    }

    init {
        gravity = Gravity.TOP
        // Turned off so the two text sizes line up by their top edges instead of by their text
        // baselines.
        isBaselineAligned = false
        orientation = HORIZONTAL
        addView(currentTextView)
        addView(totalTextView)
    }

    @SuppressLint("SetTextI18n")
    fun setCounter(current: Int, total: Int) {
        currentTextView.text = "$current"
        totalTextView.text = "  /  $total"
        requestLayout()
    }
}
