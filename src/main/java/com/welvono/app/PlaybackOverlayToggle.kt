/*
 * Playback state callback for a feed player. It ignores the passed flag and reads the state from
 * the player of the view's current entry, asking for audio focus when playing without it.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.player.ui.CompositionPlayerView

class PlaybackOverlayToggle(
    val playerView: CompositionPlayerView,
    val playerHolder: FeedPlayerInfoEntity,
    val overlay: View,
    val controller: FeedPlayerViewHolder,
    val entity: FeedEntity,
) : Function1<Boolean, Unit> {
    override fun invoke(playing: Boolean) {
        val player = playerView.playerTexture.currentEntry?.request?.player
        // A missing entry or player counts as not playing.
        val isPlaying = player?.isPlaying ?: false
        val audioFocus = playerHolder.audioFocus
        // When audioFocus is null no request is made, but the overlay and listener still update.
        if (audioFocus?.focusGranted != true && isPlaying) {
            audioFocus?.requestFocus()
        }
        // The overlay shows while paused and hides while playing, and the listener gets the same
        // state.
        overlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        this.controller.listener.onProgress(entity.id, isPlaying)
    }
}
