/*
 * A checkable Material button that does not save its own state and reports each toggle to an
 * optional lambda carrying the new checked value.
 */
package com.welvono.modules.subscription

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.R

class FeedSubscribeButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attributeSet, defStyleAttr) {

    var onCheckedChangeListener: ((isChecked: Boolean) -> Unit)? = null

    init {
        isSaveEnabled = false
        isCheckable = true
        isEnabled = true
    }

    /**
     * The state flips before the listener runs, so the listener receives the value after the
     * change.
     */
    override fun toggle() {
        isChecked = !isChecked
        onCheckedChangeListener?.invoke(isChecked)
    }
}
