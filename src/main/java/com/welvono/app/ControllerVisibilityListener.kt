/*
 * Fades the player controller in or out whenever its visibility changes, then posts a follow-up
 * action to the video view that carries whether the controls are now shown.
 */
package com.welvono.app

import android.view.View
import android.view.animation.AnimationUtils
import com.google.android.exoplayer2.ui.PlayerControlView

class ControllerVisibilityListener(
    val holder: PlayerController2,
    val fragment: ToolbarFragment
) : PlayerControlView.VisibilityListener {

    override fun onVisibilityChange(visibility: Int) {
        val isVisible = visibility == View.VISIBLE
        val animation = AnimationUtils.loadAnimation(
            fragment.requireContext(),
            if (isVisible) R.anim.eltebex_fade_in else R.anim.eltebex_fade_out
        )
        holder.views.controller.startAnimation(animation)
        holder.videoView.post(VisibilityChangeAction(2, holder, isVisible))
    }
}
