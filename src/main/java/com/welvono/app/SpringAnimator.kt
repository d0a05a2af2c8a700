/*
 * Builds and starts an os0 animation from a start value, attaching an UpdateListener bound to
 * minValue and an OwnerCallback, both pointing back to this SpringAnimator.
 */
package com.welvono.app

import android.view.VelocityTracker

class SpringAnimator(private val listener: SpringListener) {
    private var springAnimation: os0? = null
    private var flingAnimation: os0? = null
    private var velocityTracker: VelocityTracker? = null

    fun startSpring(startValue: Float, minValue: Float): os0 {
        val animation = os0(ValueHolder())
        animation.a = startValue
        animation.b = 0.0f
        animation.c = true
        val updateListener = UpdateListener(minValue = minValue, spring = this)
        // If f is already true, the update listener is refused with UnsupportedOperationException,
        // so both listeners are added before e() runs.
        if (animation.f) {
            throw UnsupportedOperationException("Error: Update listeners must be added before" + "the animation.")
        } else if (!animation.k.contains(updateListener)) {
            animation.k.add(updateListener)
        }
        val endListener = OwnerCallback(spring = this)
        if (!animation.j.contains(endListener)) {
            animation.j.add(endListener)
        }
        animation.e()
        return animation
    }
}
