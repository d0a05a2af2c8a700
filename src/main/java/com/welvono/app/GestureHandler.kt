package com.welvono.app

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.animation.DecelerateInterpolator
import kotlin.math.hypot

/**
 * Gesture state of the stickers of a StickerView: the touched sticker, its pointers and the fling
 * that follows a fast release. The view drives it from onTouchEvent.
 */
class GestureHandler(private val listener: GestureListener, val onEmptyTap: (() -> Unit)?) {

    val states = ArrayList<ViewTransformState>()
    var selected: ViewTransformState? = null
        set(value) {
            if (value != null && value !== field) value.onSelected?.invoke()
            field = value
        }
    var lastEvent: MotionEvent? = null
    val springAnimator = SpringAnimator()

    inner class SpringAnimator {
        var velocityTracker: VelocityTracker? = null
        var flingAnimation: ValueAnimator? = null
        var springAnimation: ValueAnimator? = null

        /** Glides the selected sticker's x or y (whichever holds start) on by a tenth of the velocity. */
        fun startFling(velocity: Float, start: Float): ValueAnimator {
            val state = selected
            val alongX = state?.touchX == start
            return ValueAnimator.ofFloat(start, start + velocity / 10f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    if (state == null) return@addUpdateListener
                    if (alongX) state.touchX = it.animatedValue as Float else state.touchY = it.animatedValue as Float
                    apply(state)
                }
                start()
            }
        }
    }

    /** Applies the selected state to its view, and keeps the matrices from and to view space. */
    fun updateTransform() {
        selected?.let(::apply)
    }

    private fun apply(state: ViewTransformState) {
        with(state.view) {
            pivotX = state.translateX
            pivotY = state.translateY
            scaleX = state.scale
            scaleY = state.scale
            rotation = state.rotation
            translationX = state.touchX
            translationY = state.touchY
            state.drawMatrix.set(matrix)
        }
        state.drawMatrix.invert(state.touchMatrix)
    }

    /** Keeps the translation that the next step starts from. */
    fun captureStartState() {
        selected?.let {
            it.touchPoint[0] = it.touchX
            it.touchPoint[1] = it.touchY
        }
    }

    /** Records where each pointer is now, for the next step's rotation. */
    fun updatePointers(event: MotionEvent) {
        val state = selected ?: return
        state.pointerMap.clear()
        for (i in 0 until event.pointerCount) {
            state.pointerMap[event.getPointerId(i)] = event.getX(i) to event.getY(i)
        }
    }

    fun notifyGesture(event: MotionEvent) {
        val state = selected ?: return
        listener.onStickerGesture(
            state.id, event, state.dragX to state.dragY, state.scale, state.rotation,
            state.touchX to state.touchY, state.translateX to state.translateY
        )
    }

    companion object {
        /** The mean position of the event's pointers. */
        fun pointerCenter(event: MotionEvent): Pair<Float, Float> {
            var x = 0f
            var y = 0f
            for (i in 0 until event.pointerCount) {
                x += event.getX(i)
                y += event.getY(i)
            }
            return x / event.pointerCount to y / event.pointerCount
        }

        /** The mean distance of the event's pointers from center. */
        fun pointerSpan(event: MotionEvent, center: Pair<Float, Float>, state: ViewTransformState): Float {
            var span = 0f
            for (i in 0 until event.pointerCount) {
                span += hypot(event.getX(i) - center.first, event.getY(i) - center.second)
            }
            return span / event.pointerCount
        }
    }
}
