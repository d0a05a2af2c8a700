/*
 * Builds a card that stacks an outlined image preview, a centred back arrow and a pill-shaped
 * counter at the bottom, and the state property decides which of them show. Each state assignment
 * sets the visibility of all three children, turns the preview's dimming on or off and forces a
 * redraw. Moving to TO_ORIGIN also plays an enter animation on the whole card. setPreviews and
 * setRepeatCount fill in the image and the counter text whatever the state is, and
 * setToOriginVisibility toggles the preview and the arrow without touching state.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.Keep
import com.welvono.app.loadImage
import com.welvono.app.withAlpha
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.card.MaterialCardView
import uikit.ESNImageView

@Keep
class RepeatNavButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Starts hidden, and only TO_ORIGIN or EXPIRED_AT makes it visible. It is laid out with the
     * same constants that setPreviews passes to loadImage, so the loaded image matches the view
     * size.
     */
    private val preview: RepeatPreview = RepeatPreview(context).apply {
        layoutParams = LayoutParams(PREVIEW_WIDTH.dp(context), PREVIEW_HEIGHT.dp(context))
        visibility = View.GONE
    }

    private val backIconSize = BACK_IMAGE_SIZE.dp(context)
    private val back = ESNImageView(context).apply {
        layoutParams = LayoutParams(backIconSize, backIconSize, Gravity.CENTER)
        setImageResource(R.drawable.ic_arrow_back)
        visibility = View.GONE
    }

    /**
     * Anchored bottom-centre and lifted by COUNTER_BOTTOM_MARGIN, so it sits over the lower part
     * of the preview.
     */
    private val counter = TextView(context).apply {
        (LayoutParams(
            LayoutParams.WRAP_CONTENT,
            COUNTER_HEIGHT.dp(context),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply {
            setMargins(0, 0, 0, COUNTER_BOTTOM_MARGIN.dp(context))
        }).also {
            layoutParams = it
        }

        gravity = Gravity.CENTER
        minWidth = COUNTER_MIN_WIDTH.dp(context)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, COUNTER_TEXT_SIZE)
        setTextColor(Color.WHITE)
        typeface = Typeface.DEFAULT_BOLD
        setPadding(
            COUNTER_PADDING.dp(context),
            0,
            COUNTER_PADDING.dp(context),
            0
        )
        // COUNTER_CORNER_RADIUS 11 is half of COUNTER_HEIGHT 22, so both ends of the pill are
        // fully round. COUNTER_MIN_WIDTH 30 keeps a one-digit count from making the pill narrower
        // than that.
        background = GradientDrawable().apply {
            setColor(Color.BLACK.withAlpha(COUNTER_BG_ALPHA))
            cornerRadius = COUNTER_CORNER_RADIUS.dp(context)
        }
        visibility = View.GONE
    }

    /**
     * Starts as IS_ORIGIN, which matches the all-GONE children created above, so a first
     * assignment of IS_ORIGIN changes nothing.
     */
    var state = State.IS_ORIGIN
        set(value) {
            // Re-assigning the current state returns here, so the enter animation is not replayed
            // on repeated calls.
            if (field == value) return

            field = value

            when (value) {
                State.IS_ORIGIN -> {
                    back.visibility = View.GONE
                    counter.visibility = View.GONE
                    preview.visibility = View.GONE
                    preview.dimEnabled = false
                }
                State.TO_ORIGIN -> {
                    back.visibility = View.VISIBLE
                    counter.visibility = View.GONE
                    preview.visibility = View.VISIBLE
                    // The animation runs on the card itself, not on the preview, so the arrow and
                    // the preview enter together.
                    showPreviewWithAnimation()
                    preview.dimEnabled = true
                }
                State.EXPIRED_AT -> {
                    back.visibility = View.GONE
                    counter.visibility = View.VISIBLE
                    preview.visibility = View.VISIBLE
                    preview.dimEnabled = false
                }
                else -> return
            }

            // Setting RepeatPreview.dimEnabled does not redraw the preview by itself, so it is
            // invalidated here to make the dim change visible.
            preview.invalidate()
            invalidate()
        }

    init {
        // Add order sets draw order: back and counter are added later, so they are drawn over the
        // preview.
        addView(preview)
        addView(back)
        addView(counter)

        // clipToOutline keeps the children inside the card's rounded outline, and strokeWidth 0
        // removes the card border.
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

    fun setRepeatCount(count: Int) {
        // The text updates in any state, but it is only seen while EXPIRED_AT keeps the counter
        // visible.
        counter.text = count.toString()
    }

    /**
     * Changes visibility without updating state. A later assignment of the current state is then
     * ignored by the setter's guard and will not restore these views.
     */
    fun setToOriginVisibility(isVisible: Boolean) {
        preview.visibility = if (isVisible) View.VISIBLE else View.GONE
        back.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    enum class State {
        IS_ORIGIN,
        TO_ORIGIN,
        EXPIRED_AT
    }

    companion object {
        private const val PREVIEW_WIDTH = 50
        private const val PREVIEW_HEIGHT = 75
        private const val BACK_IMAGE_SIZE = 24
        private const val COUNTER_HEIGHT = 22
        private const val COUNTER_MIN_WIDTH = 30
        private const val COUNTER_BOTTOM_MARGIN = 10
        private const val COUNTER_BG_ALPHA = 153
        private const val COUNTER_CORNER_RADIUS = 11f
        private const val COUNTER_TEXT_SIZE = 11f
        private const val COUNTER_PADDING = 4
    }
}
