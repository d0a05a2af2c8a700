/*
 * An image button that swaps between two drawables with a cross-fade. The drawables come from
 * styled attributes and are joined into one TransitionDrawable at construction. The static
 * handleClick runs each toggle, and isSecondShown decides whether the fade goes forward or back.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

/** An image button that cross-fades from drawableFirst to drawableSecond on a click, and back on the next. */
class CrossFadeImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Null when either drawable attribute is missing, in which case clicks change nothing.
     */
    private val transition: TransitionDrawable?

    var isSecondShown = false
        /**
         * Only handleClick flips it.
         */
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CrossFadeImageButton)
        val first = a.getDrawable(R.styleable.CrossFadeImageButton_drawableFirst)
        val second = a.getDrawable(R.styleable.CrossFadeImageButton_drawableSecond)
        // The TypedArray is recycled once both drawables are read.
        a.recycle()
        transition = if (first != null && second != null) TransitionDrawable(arrayOf(first, second)) else null
        // Cross-fade makes the first layer fade out while the second fades in, instead of drawing
        // the second over the first.
        transition?.isCrossFadeEnabled = true
        if (transition != null) setImageDrawable(transition)
    }

    companion object {
        private const val FADE_MS = 200

        @JvmStatic
        fun handleClick(button: CrossFadeImageButton, view: View) {
            // Without both drawables the click is ignored and the state stays as it is.
            val transition = button.transition ?: return
            // Forward fades to the second drawable and reverse back to the first, each over
            // FADE_MS.
            if (button.isSecondShown) transition.reverseTransition(FADE_MS) else transition.startTransition(FADE_MS)
            button.isSecondShown = !button.isSecondShown
        }
    }
}
