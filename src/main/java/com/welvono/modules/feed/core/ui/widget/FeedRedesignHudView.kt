/*
 * Overlay view drawn over a feed video: it inflates its layout into itself, holds callback
 * properties the host assigns, and draws a repeat counter plus a seek slider for one FeedEntity.
 * The host calls bindCounter for each entity and position; that call swaps the slider's touch
 * listener. SliderTouchListener then reports drag start and stop, with the slider value, through
 * onSliderStart and onSliderStop. The private touchEnabled flag decides whether touches reach any
 * child, and isHidden drives the back button's visibility.
 */
package com.welvono.modules.feed.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.welvono.app.AuthUser
import com.welvono.app.FeedEntity
import com.welvono.app.FeedRedesignHudViewBinding
import com.welvono.app.HashTagUseCase
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.slider.Slider

class FeedRedesignHudView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var onTextSubmitted: ((String) -> Unit)? = null
    var onRetry: (() -> Unit)? = null

    var onLikeChanged: ((FeedEntity, Boolean) -> Unit)? = null
    var onExpandToggle: ((View, Boolean) -> Unit)? = null
    var onReactionToggled: ((FeedEntity, Boolean) -> Unit)? = null
    var onAvatarClick: ((FeedEntity) -> Unit)? = null
    var onUsernameClick: ((FeedEntity) -> Unit)? = null
    var onShareClick: ((FeedEntity) -> Unit)? = null
    var onSliderStart: ((FeedEntity, Float) -> Unit)? = null
    var onSliderStop:  ((FeedEntity, Float) -> Unit)? = null
    /**
     * Unlike the nullable callbacks, this one defaults to a no-op, so callers can invoke it
     * without a null check.
     */
    var onItemClick: (FeedEntity) -> Unit = {}
    var onPositionChanged: ((Long) -> Unit)? = null
    var onReactionSelected: ((FeedEntity, AuthUser?, Boolean) -> Unit)? = null
    var onDurationChanged: ((FeedEntity, Long) -> Unit)? = null
    var onSubscribeClick: ((FeedEntity) -> Unit)? = null
    var onBackClick: ((FeedEntity, Boolean) -> Unit)? = null
    var dataSource: HashTagUseCase? = null
    var lastUpdateTime: Long = 0L

    /**
     * Keeps the listener attached to the slider, so the next bindCounter can detach it before
     * adding a new one.
     */
    var sliderTouchListener: SliderTouchListener? = null

    /** The id of the video bound last; null before the first bind. */
    var currentEntityId: Long? = null

    /** Whether the HUD's own controls (source button, origin badge) are shown. */
    var hudEnabled = false

    /** False until a video with a known duration was bound. */
    var isPlaybackInitialized = false

    /** Called after a new video's texts and tags were bound. */
    var onEntityBound: (FeedEntity) -> Unit = {}

    private var touchEnabled = false

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout. It must stay declared above the init block, whose isHidden setter reads
     * it.
     */
    val binding: FeedRedesignHudViewBinding =
        FeedRedesignHudViewBinding.inflate(LayoutInflater.from(context), this, true)

    var isHidden = false
        set(value) {
            field = value
            binding.btBack.isVisible = value
        }

    var isLocked = false



    companion object {
        internal const val DEFAULT_STATE = 0

        /**
         * Trims only when there are more than three lines and a layout exists, so it must run
         * after layout. It cuts three characters before the end of the third line and appends
         * "...". For example, a third line ending at offset 120 keeps 117 characters plus the
         * dots.
         */
        fun ellipsizeDescription(view: FeedRedesignHudView) {
            view.binding.description.run {
                if (lineCount > 3)
                    layout?.let { l ->
                    text = text.subSequence(0, l.getLineEnd(2) - 3).toString() + "..."
                    requestLayout()
                }
            }
        }
    }

    fun ellipsizeDescription() = ellipsizeDescription(this)

    init {
        touchEnabled = true
        // Assigning here runs the setter, which the field's initial value skips, so btBack starts
        // hidden.
        isHidden = false
    }

    /**
     * With repeatCount 3, maxCount is 4. At currentIndex 0, remainingCount is 4, so only the post
     * lines and post dots show. At currentIndex 3, the last index, the pre dots and both pre lines
     * show and no post marks do. Passing isHudHidden true hides every mark and the slider.
     */
    fun bindCounter(item: FeedEntity, position: Long, isHudHidden: Boolean) {
        binding.run {
            progressBar.isInvisible = true
            sliderContainer.run {
                val maxRepeatCount = item.override?.repeatCount ?: item.repeatCount
                val maxCount = maxRepeatCount + 1
                val currentIndex = item.currentIndex
                val remainingCount = maxCount - currentIndex

                sliderPreDots.isVisible = ((currentIndex >= 2 && currentIndex != maxCount - 1)
                    || (currentIndex >= 3 && currentIndex == maxCount - 1)) && !isHudHidden
                sliderPreFirstLine.isVisible = currentIndex >= 2 && currentIndex == maxCount - 1 && !isHudHidden
                sliderPreSecondLine.isVisible = currentIndex >= 1 && !isHudHidden

                sliderPostFirstLine.isVisible = remainingCount > 1 && !isHudHidden
                sliderPostSecondLine.isVisible = remainingCount > 2 && currentIndex == 0 && !isHudHidden
                sliderPostDots.isVisible = (remainingCount > 2 && currentIndex != 0
                    || remainingCount > 3 && currentIndex == 0) && !isHudHidden

                slider.isInvisible = isHudHidden
                slider.valueFrom = 0f
                // Durations below 0.1 are raised to 0.1, so valueTo stays above valueFrom 0, as
                // Slider requires.
                slider.valueTo = item.duration.toFloat().let { if (it < 0.1f) 0.1f else it }
                // Slider rejects values outside its range; a position of 5000 with duration 4000
                // becomes 4000.
                slider.value = position.toFloat().coerceIn(slider.valueFrom, slider.valueTo)

                sliderTouchListener?.let {
                    slider.removeOnSliderTouchListener(it)
                }

                // The new listener captures this item, so drag events report the entity bound
                // last, not an earlier one.
                sliderTouchListener = SliderTouchListener(item, this@FeedRedesignHudView)
                slider.addOnSliderTouchListener(sliderTouchListener!!)

                // The Material slider exposes no setters for these paddings, so they are set via reflection
                val field = slider.javaClass.superclass
                    .getDeclaredField("labelPadding")
                field.isAccessible = true
                // 40 is set as is, while the track padding below goes through dp.
                field.set(slider, 40)
                val field2 = slider.javaClass.superclass
                    .getDeclaredField("trackSidePadding")
                field2.isAccessible = true
                field2.set(slider, dp(4, context))

                // Values are milliseconds shown as whole seconds, truncated: 2750 displays "2".
                slider.setLabelFormatter { millis: Float ->
                    (millis.toLong() / 1000).toString()
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While touchEnabled is false, every event is reported as handled here, so no child
        // receives it.
        return if (!touchEnabled) true else super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepting everything while touchEnabled is false matches dispatchTouchEvent and keeps
        // gestures away from children.
        return if (!touchEnabled) true else super.onInterceptTouchEvent(ev)
    }

    /**
     * Reads the view's callbacks when each event fires, so callbacks assigned after binding are
     * still used.
     */
    class SliderTouchListener(
        private val content: FeedEntity,
        private val view: FeedRedesignHudView
    ) : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) {
            view.onSliderStart?.invoke(content, slider.value)
        }

        override fun onStopTrackingTouch(slider: Slider) {
            view.onSliderStop?.invoke(content, slider.value)
        }
    }
}
