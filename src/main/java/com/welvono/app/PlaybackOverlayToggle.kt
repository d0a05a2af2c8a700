package com.welvono.app

import android.view.View
import com.welvono.modules.player.ui.CompositionPlayerView

class PlaybackOverlayToggle(
    val playerView: CompositionPlayerView,
    val playerHolder: PlayerInfo,
    val overlay: View,
    val controller: FeedPlayerViewHolder,
    val entity: FeedEntity,
) : Function1<Boolean, Unit> {
    override fun invoke(playing: Boolean) {
        val surface = playerView.playerTexture.surface
        val player = surface?.session?.player
        // A missing surface, session or player counts as not playing.
        val isPlaying = player?.isPlaying ?: false
        val audioFocus = playerHolder.audioFocusHelper
        // Focus is requested only while playing and not already granted; with no helper nothing
        // happens.
        if (audioFocus?.focusGranted != true && isPlaying) {
            audioFocus?.requestFocus()
        }
        overlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        this.controller.listener.onPlayingChanged(entity.playingKey, isPlaying)
    }
}
