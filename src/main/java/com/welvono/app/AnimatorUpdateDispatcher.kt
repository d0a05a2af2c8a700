/*
 * Forwards ValueAnimator updates based on kind. Kinds 0 and 1 set the holder's item view
 * background to the animated color. Any other kind either invalidates a hj1 target or passes
 * target.b.e() to target.m, depending on its mode.
 */
package com.welvono.app

import android.animation.ValueAnimator

class AnimatorUpdateDispatcher(private val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0, 1 -> (target as AnimatedViewHolder).itemView.setBackgroundColor(
                animation.animatedValue as Int
            )
            else -> {
                target as hj1
                val mode = target.D
                // An unset mode (0) is treated as mode 1
                val updateMode = if (mode == 0) 1 else mode
                // Only mode 2 invalidates; every other mode, including unset, calls q on m, and
                // nothing happens when m is null.
                if (updateMode == 2) target.invalidateSelf() else target.m?.q(
                    target.b.e()
                )
            }
        }
    }

}
