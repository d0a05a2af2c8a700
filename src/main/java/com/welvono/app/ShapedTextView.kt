/*
 * A Material text view that routes its background and elevation through a ShapeHelper when one
 * exists. Text that contains something shaped like an HTML tag is parsed as HTML and made
 * link-clickable; other text is set unchanged.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.core.text.parseAsHtml
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.ShapeHelper
import com.welvono.platform.xcore.fakeContentDescriptionInEditMode
import com.google.android.material.internal.ViewUtils
import com.google.android.material.textview.MaterialTextView

/**
 * A TextView whose background can be shaped by a [ShapeHelper].
 */
open class ShapedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = R.style.Widget_ESN_TextView,
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes),
    ShapeHelper.View {

    init {
        movementMethod
        fakeContentDescriptionInEditMode()
    }

    /**
     * While the superclass constructor runs, shapeHelper is still null, so background calls made
     * there fall back to superBackground.
     */
    final override var shapeHelper: ShapeHelper? = ShapeHelper(this, attrs, defStyleAttr)

    final override fun getBackground(): Drawable? {
        return shapeHelper?.background ?: superBackground
    }

    final override var superBackground: Drawable?
        get() = super.getBackground()
        set(value) = super.setBackgroundDrawable(value)

    @SuppressLint("RestrictedApi")
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Absolute elevation is read on attach, because the parent chain is only available then.
        shapeHelper?.elevationAbsolute = ViewUtils.getParentAbsoluteElevation(this)
    }

    final override fun setBackgroundDrawable(background: Drawable?) {
        shapeHelper?.let {
            it.background = background
        } ?: run {
            superBackground = background
        }
    }

    @Suppress("MissingSuperCall")
    final override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        shapeHelper?.elevation = elevation
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A null text becomes the string "null", which holds no tag, so null still reaches
        // super.setText unchanged.
        val textString = text.toString()

        // Matches from < to >, with quoted parts allowed to hold >, e.g. "<b>" or "<a
        // href='x>y'>"; "a < b" does not match.
        val htmlTagRegex = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>".toRegex()

        if (htmlTagRegex.containsMatchIn(textString)) {
            super.setText(
                textString.parseAsHtml(1, ViewImageGetter(this), null),
                BufferType.SPANNABLE
            )
            movementMethod
            // LinkMovementMethod makes the parsed link spans respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        } else {
            super.setText(text, type)
            movementMethod = movementMethod
        }
    }

    companion object {
        const val STYLE_NONE = 0
    }
}
