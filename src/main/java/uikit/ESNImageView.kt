/*
 * Image view with the same ShapeHelper routing of background and elevation as the frame layout,
 * plus a guard in onDraw against recycled bitmaps. Background calls go to the helper when it is
 * present, and otherwise through superBackground to the AppCompatImageView implementation.
 */
package uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import com.welvono.platform.uikit.ShapeHelper
import com.google.android.material.internal.ViewUtils

@Keep
open class ESNImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ShapeHelper.View {

    companion object {

        const val FADE_DURATION = 300
    }

    override var superBackground: Drawable?
        get() = super.getBackground()
        set(drawable) = super.setBackgroundDrawable(drawable)

    override var shapeHelper: ShapeHelper? = ShapeHelper(this, attrs, defStyleAttr)

    override fun getBackground(): Drawable? = shapeHelper?.background ?: superBackground

    @SuppressLint("RestrictedApi")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This value is refreshed on each attach, so a view moved under a different parent picks
        // up the elevation of its new ancestors.
        shapeHelper?.elevationAbsolute = ViewUtils.getParentAbsoluteElevation(this)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        // Drawing a recycled bitmap makes the canvas throw, so the drawable is cleared before
        // super.onDraw and the view draws no image instead.
        if (bitmap?.isRecycled == true) {
            setImageDrawable(null)
        }

        super.onDraw(canvas)
    }

    override fun setBackgroundDrawable(drawable: Drawable?) {
        shapeHelper?.let { it.background = drawable } ?: run { superBackground = drawable }
    }

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        shapeHelper?.elevation = elevation
    }
}
