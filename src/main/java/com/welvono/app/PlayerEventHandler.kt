package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

internal class PlayerEventHandler(
    private val playerView: PlayerViewTexture,
    private val controller: FeedEntity,
    private val session: PlayerInfo,
    private val listener: FeedPlayerViewHolder
) : (PlayerEvent) -> Unit {
    override fun invoke(event: PlayerEvent) {
        val newUrl: String
        val it = event
        // Only a start of this controller's own stream reacts; other events are ignored.
        if (it is PlayerEvent.Started && playerView.playbackListener?.streamUrl == controller.streamUrl) {
            // A null audioFocus counts as not granted.
            val hasFocus = session.audioFocus?.focusGranted ?: false
            if (!hasFocus && session.shouldRequestFocus) {
                session.audioFocus?.requestFocus()
            }
            // A null url becomes an empty string, and that value is also stored as the listener's
            // current url.
            newUrl = controller.url ?: ""
            playerView.setPlaybackListener(PlaybackSource(newUrl, session.shouldRequestFocus, session.startPosition, 4))
            listener.currentUrl = newUrl
        }
    }
}
