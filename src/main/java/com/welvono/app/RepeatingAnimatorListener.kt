package com.welvono.app

import android.animation.Animator
import android.animation.AnimatorSet

internal class RepeatingAnimatorListener(
  private val animatorSet: AnimatorSet
) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {}
  override fun onAnimationEnd(animation: Animator) {
    // Restarts the set 1000 ms after every end, so the animation loops.
    animatorSet.startDelay = 1000
    animatorSet.start()
  }

  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
