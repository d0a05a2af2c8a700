/*
 * Stacks a 30dp share icon button at the top center over an 18dp-high counter label at the bottom
 * center of a frame. Clicks on the icon go to the listener field. setCounterValue writes the value
 * into the label through SocialCounterFormatter.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.extension.getSelectableItemBackgroundBorderless
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.platform.xcore.color

class ShareButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imageButton: ImageButton = ImageButton(context).apply {
        layoutParams = LayoutParams(
            30.dp(context), 30.dp(context), Gravity.CENTER_HORIZONTAL or Gravity.TOP
        )
        background = getSelectableItemBackgroundBorderless()
        setImageResource(R.drawable.ic_share)
        // The listener is read when the click happens, so it can be set or replaced at any time
        // after construction. While it is null, clicks are dropped.
        setOnClickListener { listener?.onClick() }
        isClickable = true
        isFocusable = true
    }

    private val counter: TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, 18.dp(context), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        )
        gravity = Gravity.CENTER
        // With no unit given, 12 is taken as sp.
        textSize = 12f
        setTextColor(context.color(android.R.attr.textColorPrimary))
        // Keeps the label's current typeface family and only adds bold style.
        setTypeface(typeface, Typeface.BOLD)
    }

    var listener: Listener? = null

    init {
        addView(imageButton)
        addView(counter)
        background = ColorDrawable(Color.TRANSPARENT)
    }

    fun setCounterValue(value: Long) {
        counter.text = SocialCounterFormatter.format(value)
    }

    interface Listener {
        fun onClick()
    }

    companion object {
        /** A click on the share icon goes to the listener; none set, nothing happens. */
        @JvmStatic
        fun onImageButtonClick(button: ShareButton, view: View) {
            button.listener?.onClick()
        }
    }
}
