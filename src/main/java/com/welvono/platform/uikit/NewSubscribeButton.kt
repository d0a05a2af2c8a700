/*
 * A checkable Material button used as a subscribe toggle. The given style is applied both as a
 * theme wrapper and as the default style. Each setChecked call goes to handleCheckChanging, which
 * sets the text, stroke, background tint and text color for the checked or unchecked state.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.button.MaterialButton

open class NewSubscribeButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    private val style: Int = R.style.PrimaryToggleButton_SubscriptionButton,
) : MaterialButton(ContextThemeWrapper(context, style), set, style) {

    open val textOn: String = context.getString(com.welvono.platform.strings.R.string.btn_subscribe_toggle_button_subscribed_v2)
    open val textOff: String = context.getString(com.welvono.platform.strings.R.string.btn_subscribe_toggle_button_subscribe)

    /**
     * Setting isChecked routes through the overridden setChecked, so the unchecked look is applied
     * at construction.
     */
    init {
        isCheckable = true
        isChecked = false
    }

    private fun handleCheckChanging(checked: Boolean) {
        elevation = 0f
        text = if (checked) textOn else textOff
        setStrokeColorResource(if (checked) R.color.colorOutlinedButtonStroke else R.color.colorSecondary)
        // Checked buttons get a stroke built from 2; unchecked ones get a stroke built from 0, so
        // no visible outline.
        strokeWidth = if (checked) 2.dp(context) else 0.dp(context)
        backgroundTintList = ColorStateList.valueOf(
            context.getColor(
                if (checked) R.color.colorBackground else R.color.chipz_figma_secondary
            )
        )
        setTextColor(context.getColor(if (checked) R.color.colorPrimary else R.color.colorBackground))
    }

    override fun setChecked(checked: Boolean) {
        // The super call runs first, so the checked state is stored before the restyle.
        super.setChecked(checked)
        handleCheckChanging(checked)
    }
}
