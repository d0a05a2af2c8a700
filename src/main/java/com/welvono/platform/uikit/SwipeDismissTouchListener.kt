/*
 * Lets the user drag a view sideways to dismiss it. A DOWN event starts a VelocityTracker only
 * when canDismiss allows it. MOVE events switch to swiping once the drag is mainly horizontal,
 * then move the view with the finger while fading it. UP either animates the view off screen and
 * calls onDismiss, or rolls it back; CANCEL always rolls it back. The transient fields belong to
 * one gesture and are reset when it ends.
 */
package com.welvono.platform.uikit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewConfiguration
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

class SwipeDismissTouchListener(
    private val view: View,
    private val callback: DismissCallbacks
) : OnTouchListener {
    private val vc = ViewConfiguration.get(view.context)
    private val slop = vc.scaledTouchSlop
    /**
     * The fling threshold is sixteen times the system minimum, so only fast flicks count as a
     * fling.
     */
    private val minFlingVelocity = vc.scaledMinimumFlingVelocity * 16
    private val maxFlingVelocity = vc.scaledMaximumFlingVelocity
    private val animationTime = view.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    // Fixed properties
    private var viewWidth = 1 // 1 and not 0 to prevent dividing by zero

    // Transient properties
    private var velocityTracker: VelocityTracker? = null
    private var translationX = 0f
    private var downX = 0f
    private var downY = 0f
    private var swiping = false
    /**
     * A signed slop, positive for a rightward drag. It is subtracted from the translation so the
     * view starts moving from 0 when swiping begins, instead of jumping by the slop.
     */
    private var swipingSlop = 0

    interface DismissCallbacks {
        fun canDismiss(): Boolean
        fun onDismiss(view: View)
    }

    /**
     * Runs when the dismiss animation ends. Alpha and translation are restored after the callback
     * so that a reused view shows normally again.
     */
    private fun performDismiss() {
        callback.onDismiss(view)
        // Reset view presentation
        view.alpha = 1f
        view.translationX = 0f
    }

    @Suppress("ClickableViewAccessibility")
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Shifts the event by the current swipe offset so its local coordinates match the view as
        // if it had not moved.
        motionEvent.offsetLocation(translationX, 0f)
        // The width is read lazily while the stored value is below 2, so a view that is not yet
        // laid out is measured again on a later event.
        if (viewWidth < 2) {
            viewWidth = view.width
        }
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
                downX = motionEvent.rawX
                downY = motionEvent.rawY
                // Without canDismiss no tracker is created, and the later UP, MOVE and CANCEL
                // events then return false.
                if (callback.canDismiss()) {
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(motionEvent)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (velocityTracker == null) {
                    return false
                }
                val deltaX = motionEvent.rawX - downX
                velocityTracker!!.addMovement(motionEvent)
                velocityTracker!!.computeCurrentVelocity(1000)
                val velocityX = velocityTracker!!.xVelocity
                val absVelocityX = velocityX.absoluteValue
                val absVelocityY = velocityTracker!!.yVelocity.absoluteValue
                var dismiss = false
                var dismissRight = false
                // The distance rule is checked first. With a width of 1000, a drag of 600
                // dismisses to the right and one of -600 to the left, whatever the velocity.
                if (deltaX.absoluteValue > viewWidth / 2 && swiping) {
                    dismiss = true
                    dismissRight = deltaX > 0
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                    && absVelocityY < absVelocityX && swiping
                ) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = velocityX < 0 == deltaX < 0
                    // A fling against the drag direction leaves dismiss false, so the view rolls
                    // back.
                    dismissRight = velocityTracker!!.xVelocity > 0
                }
                if (dismiss) {
                    // Dismiss animation
                    view.animate()
                        .translationX(if (dismissRight) viewWidth.toFloat() else -viewWidth.toFloat())
                        .alpha(0f)
                        .setDuration(animationTime)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                performDismiss()
                            }
                        })
                } else if (swiping) {
                    // Swipe-Rollback animation
                    view.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setDuration(animationTime)
                        .setListener(null)
                }
                // Gesture state is cleared on every UP that had a tracker, whatever the outcome,
                // and the parent may intercept touches again.
                velocityTracker!!.recycle()
                velocityTracker = null
                translationX = 0f
                downX = 0f
                downY = 0f
                swiping = false
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (velocityTracker == null) {
                    return false
                }
                velocityTracker!!.addMovement(motionEvent)
                val deltaX = motionEvent.rawX - downX
                val deltaY = motionEvent.rawY - downY
                // Example with a slop of 24: a move of 40 px sideways and 15 px down starts
                // swiping, because 15 < 20. A move of 40 px sideways and 25 px down does not.
                if (deltaX.absoluteValue > slop && deltaY.absoluteValue < deltaX.absoluteValue / 2) {
                    swiping = true
                    swipingSlop = if (deltaX > 0) slop else -slop
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Cancel the view's own touch handling
                    val cancelEvent = MotionEvent.obtain(motionEvent)
                    // The cancel event keeps the pointer index bits, so the view's own handling
                    // ends for the same pointer.
                    cancelEvent.action = MotionEvent.ACTION_CANCEL or
                            (motionEvent.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    view.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                if (swiping) {
                    translationX = deltaX
                    view.translationX = deltaX - swipingSlop
                    // Alpha drops twice as fast as the drag. At width 1000, 250 px gives 0.5, and
                    // 500 px or more gives 0.
                    view.alpha = max(0f, min(1f, 1f - 2f * deltaX.absoluteValue / viewWidth))
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (velocityTracker == null) {
                    return false
                }
                // Swipe-Rollback animation
                view.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(animationTime)
                    .setListener(null)
                velocityTracker!!.recycle()
                velocityTracker = null
                translationX = 0f
                downX = 0f
                downY = 0f
                swiping = false
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // MOVE events that have not become a swipe fall through to here, so the listener still
        // consumes them.
        return true
    }
}
