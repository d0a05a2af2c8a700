/*
 * A LinearLayout whose background and elevation go to a ShapeHelper when one exists. Background
 * and elevation setters route to the helper. getBackground prefers the helper's drawable over the
 * platform one. superBackground gives direct access to the platform background.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.welvono.platform.uikit.ShapeHelper
import com.welvono.platform.xcore.fakeContentDescriptionInEditMode
import com.google.android.material.internal.ViewUtils

open class ShapedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), ShapeHelper.View {

    /**
     * Null while the LinearLayout constructor runs, because superclass construction comes before
     * this initializer. A background set then goes to superBackground.
     */
    final override var shapeHelper: ShapeHelper? = null

    init {
        fakeContentDescriptionInEditMode()
        shapeHelper = ShapeHelper(this, attrs, defStyleAttr)
    }

    final override var superBackground: Drawable?
        get() = super.getBackground()
        set(value) = super.setBackgroundDrawable(value)

    final override fun getBackground(): Drawable? = shapeHelper?.background ?: superBackground

    @SuppressLint("RestrictedApi")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The helper gets the summed elevation of ancestors, and this is read only once the view
        // has parents.
        shapeHelper?.elevationAbsolute = ViewUtils.getParentAbsoluteElevation(this)
    }

    final override fun setBackgroundDrawable(background: Drawable?) {
        shapeHelper?.let { it.background = background } ?: run { superBackground = background }
    }

    final override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        // Elevation goes to both the platform view and the helper, so shadows and shape stay in
        // step.
        shapeHelper?.elevation = elevation
    }


}
