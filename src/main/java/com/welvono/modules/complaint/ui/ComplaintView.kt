package com.welvono.modules.complaint.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the complaint toast. With [shouldShowWarning] it is drawn as a red border around
 * its content, telling that the complaint was not sent.
 */
class ComplaintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var shouldShowWarning: Boolean = false
        set(value) {
            field = value
            val border = if (value) (2 * resources.displayMetrics.density).toInt() else 0
            setPadding(border, border, border, border)
            setBackgroundColor(if (value) WARNING_COLOR else Color.TRANSPARENT)
        }

    private companion object {
        val WARNING_COLOR = Color.rgb(0xD3, 0x2F, 0x2F)
    }
}
