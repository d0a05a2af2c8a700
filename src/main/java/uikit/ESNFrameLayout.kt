/*
 * Frame layout that hands its background and elevation to a ShapeHelper whenever one exists, and
 * otherwise falls back to the plain FrameLayout background. The superBackground property calls the
 * parent class directly, so the helper can read or set the real view background without going back
 * through the overrides below.
 */
package uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welvono.platform.uikit.ShapeHelper
import com.welvono.platform.xcore.fakeContentDescriptionInEditMode
import com.google.android.material.internal.ViewUtils

open class ESNFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0), ShapeHelper.View {

    final override var superBackground: Drawable?
        get() = super.getBackground()
        set(drawable) = super.setBackgroundDrawable(drawable)
    final override var shapeHelper: ShapeHelper? = null

    init {
        fakeContentDescriptionInEditMode()
        // FrameLayout's constructor runs before this line, so any background it sets goes through
        // setBackgroundDrawable while shapeHelper is still null and ends up on superBackground.
        shapeHelper = ShapeHelper(this, attrs, 0)
    }

    final override fun getBackground(): Drawable? = shapeHelper?.background ?: superBackground

    @SuppressLint("RestrictedApi")
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shapeHelper?.elevationAbsolute = ViewUtils.getParentAbsoluteElevation(this)
    }

    final override fun setBackgroundDrawable(drawable: Drawable?) {
        shapeHelper?.let { it.background = drawable } ?: run { superBackground = drawable }
    }

    final override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        shapeHelper?.elevation = elevation
    }
}
