// Stand-in for the support chat SDK GUI's player callbacks (the SDK and its GUI are not served by
// any registry): the listeners that the SDK's own PlayerController2 registers.
package com.welvono.app

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player

/** Shows the loading indicator while the player buffers. */
class PlayerEventListener(private val controller: PlayerController2) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        controller.views.loading.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
    }
}

/** Index 0: the download button opens the played file; 1: the fullscreen icon switches fullscreen. */
class PlayerButtonClickListener(private val controller: PlayerController2, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = controller.viewModel.state.value
        when (index) {
            0 -> controller.minimizedHost?.openFile(state.url, state.title)
            else -> controller.viewModel.dispatch { it.copy(fullscreen = !it.fullscreen) }
        }
    }
}

/**
 * Posted when the video controls show or hide (kind 2): the message that holds the player makes
 * room for the controls' bottom bar.
 */
class VisibilityChangeAction(
    private val kind: Int,
    private val controller: PlayerController2,
    private val visible: Boolean,
) : Runnable {
    override fun run() {
        controller.minimized?.onControlsHeightChanged?.invoke(if (visible) controller.views.bottomBar.height else 0)
    }
}

/**
 * Pauses what plays while the chat screen is paused and plays it again when it is back; lets go of
 * the player views when the screen's view goes. The player itself stays in the view model.
 */
class PlayerLifecycleObserver(private val controller: PlayerController2) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        if (controller.exoPlayer.isPlaying) {
            controller.viewModel.shouldPlay = true
            controller.exoPlayer.pause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (controller.viewModel.shouldPlay) {
            controller.viewModel.shouldPlay = false
            controller.exoPlayer.play()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        controller.exoPlayer.removeListener(controller.playerListener)
        controller.videoView.player = null
        controller.audioView.player = null
    }
}
