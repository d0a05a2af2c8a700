/*
 * A subscribe toggle button that wraps its context in the subscribe gradient style as a theme,
 * passes that style to the gradient toggle base, and supplies the style resource and attribute for
 * the checked look.
 */
package com.welvono.modules.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.welvono.app.GradientToggleButton
import com.welvono.platform.uikit.R

class SubscribeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.GradientButton_ToggleButton_Subscribe,
) : GradientToggleButton(
    ContextThemeWrapper(context, defStyleRes),
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * These assignments run after the base constructor has finished, so the base class holds these
     * values only from this point on.
     */
    init {
        checkedStyleRes = R.style.GradientButton_ToggleButton_Subscribe_Checked
        checkedStyleAttr = R.attr.subscribeGradientCheckedButton
    }

}
