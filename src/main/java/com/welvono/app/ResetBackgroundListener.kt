package com.welvono.app

import android.animation.Animator

/**
 * AnimatorListener that sets the background color of a holder's itemView when the animation ends.
 */
class ResetBackgroundListener(@JvmField val holder: ItemAdapter.ItemHolder, @JvmField val backgroundColor: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    /**
     * Only the end callback acts. Animator also calls onAnimationEnd after a cancel, so the color
     * is reset then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        holder.itemView.setBackgroundColor(backgroundColor)
    }
}
