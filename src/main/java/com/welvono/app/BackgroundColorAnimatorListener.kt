/*
 * Sets a fixed background colour on a view holder's item view when an animation ends; the start,
 * repeat and cancel callbacks do nothing.
 */
package com.welvono.app

import android.animation.Animator

internal class BackgroundColorAnimatorListener(
    private val holder: ItemsAdapter.ItemViewHolder,
    private val backgroundColor: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        holder.itemView.setBackgroundColor(backgroundColor)
    }

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit
}
