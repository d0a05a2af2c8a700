/*
 * A text view that shows a formatted count with a 16dp icon drawn at its left. The icon comes from
 * the icon styleable attribute or from a setIcon call, and setCounter replaces the text through
 * SocialCounterFormatter.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.platform.xcore.color

class SocialCounter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Declared before init, so it is already set when init calls setIcon. Every icon is given
     * these bounds.
     */
    private val iconBound = Rect(0, 0, 16.dp(context), 16.dp(context))
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SocialCounter)
        // A missing attribute yields 0, which setIcon turns into a gray placeholder.
        val icon = a.getResourceId(R.styleable.SocialCounter_icon, 0)
        a.recycle()
        setIcon(icon)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(context.color(android.R.attr.textColorPrimary))
        letterSpacing = -0.0083f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        compoundDrawablePadding = 4.dp(context)
        includeFontPadding = false
    }

    fun setCounter(counter: Long) {
        text = SocialCounterFormatter.format(counter)
    }

    fun setIcon(@DrawableRes resId: Int) {
        val drawable = if (resId != 0) {
            ContextCompat.getDrawable(context, resId)!!
        } else {
            ColorDrawable(Color.GRAY)
        }
        setIcon(drawable)
    }

    fun setIcon(drawable: Drawable) {
        drawable.bounds = iconBound
        // setCompoundDrawables draws the drawable with the bounds already set on it, which is why
        // the line above assigns them.
        setCompoundDrawables(drawable, null, null, null)
    }
}
