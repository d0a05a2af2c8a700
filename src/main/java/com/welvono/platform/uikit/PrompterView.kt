/*
 * Shows lyrics text in a scroll view that can scroll it automatically at a set speed, bring it
 * back to the top, or swap it for an edit field. The public methods record a speed or a target
 * state, and all of them lead into onAutoscrollStateChanged. That method cancels any running
 * animator, installs a touch listener for the new state, and starts either a linear scrollY
 * animator or a reset animator that grows padding and then scrolls. Speed and state are stored
 * separately, so whichever arrives second replays the other. Nothing animates while the speed is
 * zero or less or the lyrics text is blank.
 */
package com.welvono.platform.uikit

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.welvono.app.Logger
import com.welvono.platform.uikit.databinding.ViewPrompterBinding
import com.welvono.platform.uikit.extension.dp
import uikit.ImeEditText
import kotlin.math.roundToLong

class PrompterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Autoscroll modes; the current one chooses both the touch listener and the animation that is
     * started.
     */
    sealed interface AutoscrollState {
        object Idle : AutoscrollState
        object ResetedScroll : AutoscrollState
        object Scrolling : AutoscrollState
    }

    private var autoscrollAnimator: ObjectAnimator? = null
    private var currentAutoscrollSpeed = 0f
    private var resetAnimator: ValueAnimator? = null
    private var currentAutoscrollState: AutoscrollState = AutoscrollState.Idle
    /**
     * Position of the last down event while idle; it is set back to Float.MIN_VALUE on cancel.
     */
    private var lastTouch = PointF(Float.MIN_VALUE, Float.MIN_VALUE)

    private var binding: ViewPrompterBinding

    /**
     * Stores the speed and replays the stored state, so a running animation picks up the new speed
     * at once.
     */
    private fun onAutoscrollSpeedChanged(speed: Float) {
        currentAutoscrollSpeed = speed
        onAutoscrollStateChanged(currentAutoscrollState)
    }

    private fun onAutoscrollStateChanged(state: AutoscrollState) {
        val binding = binding
        // The state is stored before the guard below, so a state requested while the speed is zero
        // is applied later by setAutoscrollSpeed.
        currentAutoscrollState = state

        val text = binding.lyrics.text
        val isTextEmpty = text?.isEmpty() ?: true || text.isBlank()

        // Without a positive speed or visible text, any animation stops and the touch listener
        // stays as it was.
        if (currentAutoscrollSpeed <= 0f || isTextEmpty) {
            autoscrollAnimator?.cancel()
            resetAnimator?.cancel()
            return
        }

        setTouchListeners(state)

        // Only one animator runs at a time, so both are cancelled before a new one starts.
        autoscrollAnimator?.cancel()
        resetAnimator?.cancel()

        when (state) {

            is AutoscrollState.Idle -> {
            }

            is AutoscrollState.Scrolling -> {
                if (currentAutoscrollSpeed > 0) {
                    Logger.tag("PrompterView")
                    Logger.d("onAutoscrollStateChanged,  AutoscrollState.Scrolling")
                    // Remaining distance to the bottom of the text, with speed in pixels per
                    // second: speed 2 gives 45 px/s, so 900 px left takes 20 s.
                    val translation = binding.lyrics.height - height - scrollY
                    val speed = currentAutoscrollSpeed * 22.5f
                    if (translation <= 0) {
                        return
                    }
                    autoscrollAnimator = ObjectAnimator.ofInt(
                        this,
                        "scrollY",
                        scrollY,
                        binding.lyrics.height - height
                    ).apply {
                        // The time in seconds is rounded to a whole number before it is scaled to
                        // milliseconds, so 450 px at 22.5 px/s gives 20000 ms.
                        duration = (translation / speed).roundToLong() * 1000
                        interpolator = LinearInterpolator()
                        start()
                    }
                }
            }

            is AutoscrollState.ResetedScroll -> {
                Logger.tag("PrompterView")
                Logger.d("onAutoscrollStateChanged,  AutoscrollState.Prepared")
                // Example: height 900 and scrollY 1200 give a reset of 300. The value runs from
                // the old top padding up to 1500, the padding grows while the value is below 300,
                // and then scrollTo moves from 1200 back to 0 as the value reaches 1500.
                val paddingTop = binding.lyrics.paddingTop
                val reset = height / 3
                val fixedPadding = scrollY

                // A bottom padding of two thirds of the height, less one line, lets the last line
                // scroll up to a third of the way from the top.
                binding.lyrics.setPadding(
                    binding.lyrics.paddingLeft,
                    binding.lyrics.paddingTop,
                    binding.lyrics.paddingRight,
                    (height / 3) * 2 - binding.lyrics.lineHeight
                )

                // Grows the top padding up to a third of the view height, then scrolls the rest back
                resetAnimator = ValueAnimator.ofInt(paddingTop, fixedPadding + reset).apply {
                    addUpdateListener {
                        Logger.tag(this@PrompterView.javaClass.simpleName)
                        Logger.d("onAutoscrollStateChanged,  AutoscrollState.Prepared, addUpdateListener it.animatedValue = ${it.animatedValue}")
                        val newValue = it.animatedValue as Int
                        if (newValue < reset) {
                            binding.lyrics.setPadding(
                                binding.lyrics.paddingLeft,
                                newValue,
                                binding.lyrics.paddingRight,
                                binding.lyrics.paddingBottom
                            )
                        } else {
                            scrollTo(0, fixedPadding - newValue + reset)
                        }
                    }

                    interpolator = DecelerateInterpolator()
                    duration = RESET_ANIMATION_DELAY
                    start()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListeners(state: AutoscrollState) {
        // The listener keeps the state it was set for, so it is replaced on each state change that
        // passes the guard above.
        setOnTouchListener { _, ev ->
            when (state) {
                AutoscrollState.Idle -> onIdleTouch(ev)
                AutoscrollState.Scrolling -> onScrollTouch(ev)
                AutoscrollState.ResetedScroll -> false
            }
        }
    }

    /**
     * Returns false so the scroll view still handles the gesture itself; a down event only stops
     * the animators.
     */
    private fun onIdleTouch(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                autoscrollAnimator?.cancel()
                resetAnimator?.cancel()
                lastTouch.set(ev.x, ev.y)
            }

            MotionEvent.ACTION_CANCEL -> {
                lastTouch.set(Float.MIN_VALUE, Float.MIN_VALUE)
            }
        }
        return false
    }

    private fun onScrollTouch(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                autoscrollAnimator?.cancel()
                resetAnimator?.cancel()
            }
            // Lifting the finger restarts autoscroll from where the user left it, and the up event
            // is consumed here.
            MotionEvent.ACTION_UP -> {
                onAutoscrollStateChanged(AutoscrollState.Scrolling)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                autoscrollAnimator?.cancel()
                resetAnimator?.cancel()
            }
            // A cancelled gesture also resumes autoscroll from the current position.
            MotionEvent.ACTION_CANCEL -> {
                onAutoscrollStateChanged(AutoscrollState.Scrolling)
            }
        }
        return false
    }

    init {
        // Inflates the layout into this view; this must happen before enableEditMode reads the
        // binding.
        binding = ViewPrompterBinding.inflate(LayoutInflater.from(context), this)
        enableEditMode(false)
        setVerticalFadingEdgeEnabled(true)
        setFadingEdgeLength((dp(150, context)))
        isVerticalScrollBarEnabled = true
    }

    companion object {
        private const val DEFAULT_MULTIPLIER = 90L
        const val RESET_ANIMATION_DELAY = 500L
    }

    fun setAutoscrollSpeed(speed: Float) {
        onAutoscrollSpeedChanged(speed)
    }

    /**
     * Requests are ignored when the state already matches, so calling this twice does not restart
     * the animator.
     */
    fun startAutoScrolling(shouldScroll: Boolean) {
        val newState = if (shouldScroll) AutoscrollState.Scrolling else AutoscrollState.Idle
        if (newState != currentAutoscrollState) {
            onAutoscrollStateChanged(newState)
        }
    }

    fun resetScrolling() {
        if (currentAutoscrollState != AutoscrollState.ResetedScroll) {
            onAutoscrollStateChanged(AutoscrollState.ResetedScroll)
        }
    }

    /**
     * Restarts scrolling from the current position whatever the stored state is, as long as a
     * speed is set.
     */
    fun resume() {
        if (currentAutoscrollSpeed > 0f) {
            onAutoscrollStateChanged(AutoscrollState.Scrolling)
        }
    }

    fun setOnClickListener(listener: () -> Unit) {
        binding.lyrics.setOnClickListener { listener() }
    }

    fun setLyricsText(text: String) = binding.lyrics.setText(text)

    /**
     * Shows exactly one of the edit field and the read-only lyrics.
     */
    fun enableEditMode(isEditMode: Boolean) {
        binding.editLyrics.isVisible = isEditMode
        binding.lyrics.isVisible = !isEditMode
    }

    fun getEditText(): ImeEditText = binding.editLyrics
}
