/*
 * A text button built on ShapedTextView whose defaults come from the gradientButton attribute and
 * the GradientButton style.
 */
package com.welvono.app

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.welvono.platform.uikit.R
import com.welvono.platform.xcore.fakeContentDescriptionInEditMode

/**
 * The caller's context is wrapped in a theme made from defStyleRes before reaching the superclass,
 * so that style also acts as a theme for this view.
 */
open class GradientButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.gradientButton,
    @StyleRes defStyleRes: Int = R.style.GradientButton
) : ShapedTextView(ContextThemeWrapper(context, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    init {
        fakeContentDescriptionInEditMode()
    }

}
