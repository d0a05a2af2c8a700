/*
 * Draws one selectable tile with a title and an image, clipped to a rounded shape whose rounded
 * corners depend on the tile's position among its parent's children. The clip path is built in
 * onSizeChanged from cornerRadius and the child index, and both draw passes clip to it.
 * setItemAppearance styles the text colors, background and radius. setData binds a UiModelItem and
 * reports taps through onItemSelectChangedListener, leaving the actual selection change to the
 * caller.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import com.welvono.app.getDrawableCompat
import com.welvono.app.loadImage
import com.welvono.platform.uikit.databinding.PetalSelectorItemBinding
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.inflate

class PetalSelectorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the bound model and the opposite of the current selected state. The tile never
     * toggles itself; a new setData call must reflect the change.
     */
    var onItemSelectChangedListener: ((UiModelItem, Boolean) -> Unit)? = null

    private val path = Path()
    private val rect = Rect()
    /**
     * Starts at 56 dp and may be replaced by setItemAppearance, but the path only picks up a new
     * value on the next size change.
     */
    private var cornerRadius: Float = dp(DEFAULT_CORNER_RADIUS, context)
    private val binding = inflate(PetalSelectorItemBinding::inflate)

    data class UiModelItem(
        val id: Long,
        val title: String,
        val isSelected: Boolean,
        val selectedImageUri: String? = null
    )

    private fun createRadii(): FloatArray {
        // If there is no ViewGroup parent, index 0 is used, which rounds all four corners. Indices
        // outside 0..8 round none.
        val index = (parent as? ViewGroup)?.indexOfChild(this) ?: 0

        // For example, index 3 is only in the left-top and right-bottom sets, so only those two
        // corners are rounded.
        val leftTop = if (index in leftTopCornersIndices) cornerRadius else 0f
        val rightTop = if (index in rightTopCornersIndices) cornerRadius else 0f
        val leftBottom = if (index in leftBottomCornersIndices) cornerRadius else 0f
        val rightBottom = if (index in rightBottomCornersIndices) cornerRadius else 0f

        // addRoundRect expects x and y radius pairs, clockwise from top-left.
        return floatArrayOf(
            // Does not follow layout direction
            leftTop, leftTop,
            rightTop, rightTop,
            rightBottom, rightBottom,
            leftBottom, leftBottom
        )
    }

    /**
     * Clips children to the rounded path, while draw clips the background. Saving and restoring
     * keeps the clip from leaking into later drawing.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(checkpoint)
    }

    override fun draw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(checkpoint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is rebuilt only here, so a later change in child index or radius shows up only
        // after the next size change.
        path.reset()

        rect.set(0, 0, w, h)
        path.addRoundRect(RectF(rect), createRadii(), Path.Direction.CW)
        path.close()
    }

    fun setItemAppearance(@StyleRes itemAppearanceResId: Int) {
        // An id of zero or less leaves the current appearance untouched.
        if (itemAppearanceResId > 0) {

            val typedArray = context.obtainStyledAttributes(
                itemAppearanceResId,
                R.styleable.PetalSelectorItem
            )

            // Corner radius
            cornerRadius = typedArray.getDimension(
                R.styleable.PetalSelectorItem_cornerRadius,
                dp(DEFAULT_CORNER_RADIUS, context)
            )

            // text color
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )
            // White when selected and black otherwise, used only when the style has no
            // textColorSelector.
            val colors = intArrayOf(
                Color.WHITE,
                Color.BLACK
            )
            val defaultTextColor = ColorStateList(states, colors)

            val textColorStateList =
                typedArray.getColorStateList(R.styleable.PetalSelectorItem_textColorSelector)
                    ?: defaultTextColor

            binding.petalSelectorItemTextView.setTextColor(textColorStateList)

            // background
            val backgroundResId = typedArray.getResourceId(
                R.styleable.PetalSelectorItem_backgroundSelector,
                0
            )

            // A missing backgroundSelector gives 0, which clears the background.
            binding.root.setBackgroundResource(backgroundResId)

            // The typed array is released only after all reads.
            typedArray.recycle()
        }
    }

    fun setData(model: UiModelItem) {
        binding.petalSelectorItemTextView.text = model.title
        binding.petalSelectorItemImageView.isVisible = model.isSelected
        binding.root.isSelected = model.isSelected

        // The image is loaded at 120 dp square only when the item is selected and a uri is set.
        // Otherwise the view keeps whatever drawable it already had.
        if (model.isSelected && model.selectedImageUri != null) {
            val imageSize = dp(120, context)
            binding.petalSelectorItemImageView.loadImage(
                Uri.parse(model.selectedImageUri), imageSize, imageSize, false
            )
        }

        // Replaced on each setData, so a tap always reports the most recently bound model.
        binding.root.setOnClickListener {
            onItemSelectChangedListener?.invoke(
                model,
                !binding.root.isSelected
            )
        }
    }

    /**
     * Sets a drawable that a uri loaded by setData may later replace.
     */
    fun setDefaultImage(@DrawableRes resId: Int) {
        binding.petalSelectorItemImageView.setImageDrawable(
            context.getDrawableCompat(
                resId
            )
        )
    }

    companion object {

        private const val DEFAULT_CORNER_RADIUS = 56f
        private val leftTopCornersIndices = setOf(0, 1, 2, 3, 5, 6)
        private val rightTopCornersIndices = setOf(0, 1, 2, 4, 5, 8)
        private val leftBottomCornersIndices = setOf(0, 1, 5, 6, 7, 8)
        private val rightBottomCornersIndices = setOf(2, 3, 4, 6, 7, 8)
    }
}
