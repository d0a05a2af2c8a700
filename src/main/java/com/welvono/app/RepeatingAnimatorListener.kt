package com.welvono.app

import android.animation.Animator
import android.animation.AnimatorSet

internal class RepeatingAnimatorListener(
  private val animatorSet: AnimatorSet
) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationStart(animation: Animator) {
    cancelled = false
  }
  override fun onAnimationEnd(animation: Animator) {
    // Restarts the set 1000 ms after every end that is not a cancel, so the animation loops.
    if (cancelled) return
    animatorSet.startDelay = 1000
    animatorSet.start()
  }

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
  }
  override fun onAnimationRepeat(animation: Animator) {}
}
