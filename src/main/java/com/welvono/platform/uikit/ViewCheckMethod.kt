/*
 * Each constant sets one view flag from a boolean: selected, checked, or activated.
 */
package com.welvono.platform.uikit

import android.view.View
import android.widget.Checkable

enum class ViewCheckMethod(private val action: (View, Boolean) -> Unit) {
    SELECT({ view, checked -> view.isSelected = checked }),
    /**
     * Views that do not implement Checkable are left unchanged.
     */
    CHECK({ view, checked -> (view as? Checkable)?.isChecked = checked }),
    ACTIVE({ view, checked -> view.isActivated = checked });

    fun apply(view: View, checked: Boolean) {
        action(view, checked)
    }
}
