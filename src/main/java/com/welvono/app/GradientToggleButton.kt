/*
 * Button whose checked state changes only through setChecked, with a separate shape background and
 * label for each state. Text written as "unchecked_checked" is split into the two labels instead
 * of being shown, and a state change displays the matching one. setChecked also refreshes the
 * drawable state, where state_checked is merged in, and rebuilds the background from one of two
 * lazily created ShapeHelper instances.
 */
package com.welvono.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.view.ContextThemeWrapper
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.ShapeHelper

open class GradientToggleButton @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
    private val defStyleRes: Int = R.style.GradientButton_ToggleButton
) : GradientButton(ContextThemeWrapper(context, defStyleRes), attributeSet, defStyleAttr, defStyleRes), Checkable {

    /**
     * Keeps the first non-blank text passed to setText, including an unsplit "a_b" label.
     */
    private var text: String? = null
    private var checkedText: String? = null
    private var uncheckedText: String? = null
    private var checked: Boolean = false
    private val checkedState = intArrayOf(android.R.attr.state_checked)
    private var shapeHelper2: ShapeHelper? = null
    private var checkedShapeHelper: ShapeHelper? = null
    /**
     * Style for the checked background, read only when the checked helper is first built, so a
     * subclass must set it before the first setChecked(true).
     */
    protected var checkedStyleRes = R.style.GradientButton_ToggleButton_Checked
    protected var checkedStyleAttr = R.attr.gradientCheckedButton
    private var clickable = true

    /**
     * Builds the unchecked helper once from the default style and asks it for a background on each
     * call.
     */
    fun buildBackground(): Drawable? {
        if (shapeHelper2 == null) {
            shapeHelper2 = ShapeHelper(this, attributeSet, defStyleAttr, defStyleRes)
        }
        return shapeHelper2?.createBackground(
            context,
            this,
            attributeSet,
            defStyleAttr,
            defStyleRes
        )
    }

    final override fun isChecked(): Boolean {
        return checked
    }

    final override fun setChecked(aChecked: Boolean) {
        if (clickable && isEnabled) {
            if (checked != aChecked) {
                checked = aChecked
                refreshDrawableState()
                if (checked && checkedText != null) {
                    setText(checkedText)
                } else if (!checked && uncheckedText != null) {
                    setText(uncheckedText)
                }
            }
        }
        // The background follows aChecked rather than checked, so it changes even when the block
        // above left the state as it was, as on a disabled button.
        val background: Drawable? = if (aChecked) {
            if (checkedShapeHelper == null) {
                checkedShapeHelper = ShapeHelper(this, attributeSet, checkedStyleAttr, checkedStyleRes)
            }
            checkedShapeHelper?.createBackground(context, this, attributeSet, checkedStyleAttr, checkedStyleRes)
        } else buildBackground()
        superBackground = background
    }

    // Clicks do not change the checked state.
    final override fun toggle() {
    }

    /**
     * Reserves one extra slot for state_checked before merging it, so state-based drawables see
     * the checked state.
     */
    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isChecked) {
            val drawableState = super.onCreateDrawableState(extraSpace + checkedState.size)
            View.mergeDrawableStates(drawableState, checkedState)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * toggle does nothing, so a click only runs the superclass click handling and its listeners.
     */
    final override fun performClick(): Boolean {
        if (clickable)
            toggle()
        return super.performClick()
    }

    init {
        setText(text)
        if (isChecked && checkedText != null) {
            setText(checkedText)
        } else if (!isChecked && uncheckedText != null){
            setText(uncheckedText)
        }
        super.setBackgroundDrawable(buildBackground())
        if (text != null) {
            setText(text, BufferType.SPANNABLE)
        }
    }

    /**
     * Any text containing an underscore is split rather than displayed: "Follow_Following" stores
     * unchecked "Follow" and checked "Following", and parts after a second underscore are dropped.
     */
    final override fun setText(sequence: CharSequence?, type: BufferType?) {
        if (text == null || text!!.isBlank()) {
            text = sequence?.toString()
        }
        // Text of the form "unchecked_checked" holds the labels of both states.
        if (clickable && sequence != null && sequence.contains("_")) {
            val split = sequence.split("_")
            checkedText = split[1]
            uncheckedText = split[0]
        } else {
            super.setText(sequence, type)
        }
    }
}
