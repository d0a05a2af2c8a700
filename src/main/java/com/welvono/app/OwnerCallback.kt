/*
 * Reports any physics animation end, canceled or not, to the owner's listener as finished.
 */
package com.welvono.app

class StartCallback(@JvmField val owner: SpringAnimator) : PhysicsAnimation.EndListener {
    override fun onChanged(
        animation: PhysicsAnimation?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        owner.listener.onAnimationFinished()
    }
}
