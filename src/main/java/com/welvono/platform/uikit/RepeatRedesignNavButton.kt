/*
 * A card holding only a rounded, outlined preview image. The preview appears with an enter
 * animation when state becomes TO_ORIGIN and is hidden in IS_ORIGIN. setPreviews loads the image
 * at the same size the preview is laid out with.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.Keep
import com.welvono.app.loadImage
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.card.MaterialCardView

@Keep
class RepeatRedesignNavButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val preview: RepeatRedesignPreview = RepeatRedesignPreview(context).apply {
        layoutParams = LayoutParams(
            PREVIEW_WIDTH.dp(context),
            PREVIEW_HEIGHT.dp(context)
        )
        // CENTER_CROP fills the preview frame and crops whichever side of the image overflows.
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = View.GONE
    }

    var state = State.IS_ORIGIN
        set(value) {
            // Re-assigning the current state returns early, so the animation does not replay.
            if (field == value) return

            field = value

            when (value) {
                State.IS_ORIGIN -> {
                    preview.visibility = View.GONE
                }

                State.TO_ORIGIN -> {
                    preview.visibility = View.VISIBLE
                    // Animates the whole card rather than just the preview.
                    showPreviewWithAnimation()
                }
                else -> return
            }

            invalidate()
        }

    init {
        addView(preview)

        // clipToOutline keeps the preview inside the card outline, and strokeWidth 0 removes the
        // card border.
        clipToOutline = true
        strokeWidth = 0
    }

    private fun showPreviewWithAnimation() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.repeat_nav_button_show_enter)
        startAnimation(anim)
    }

    fun setPreviews(url: Uri) {
        preview.loadImage(
            uri = url,
            width = PREVIEW_WIDTH.dp(context),
            height = PREVIEW_HEIGHT.dp(context),
        )
    }

    fun setToOriginVisibility(isVisible: Boolean) {
        // Does not update state, so setting state to its current value afterwards is ignored by
        // the setter's guard.
        preview.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    enum class State {
        IS_ORIGIN,
        TO_ORIGIN,
    }

    companion object {
        private const val PREVIEW_WIDTH = 50
        private const val PREVIEW_HEIGHT = 75
    }
}
