/*
 * Reacts to a Started event for the row's current URL: it requests audio focus when the session
 * should be playing without focus, then sets a playback source carrying the session's playing flag
 * and progress.
 */
package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

internal class PlayerEventHandler(
    private val playerView: PlayerViewTexture,
    private val controller: FeedEntity,
    private val session: FeedPlayerInfoEntity,
    private val listener: FeedPlayerViewHolder
) : (PlayerEvent) -> Unit {
    override fun invoke(event: PlayerEvent) {
        val newUrl: String
        val it = event
        if (it is PlayerEvent.Started && playerView.playbackListener?.url == listener.currentUrl) {
            val hasFocus = session.audioFocus?.focusGranted ?: false
            if (!hasFocus && session.isPlaying) {
                session.audioFocus?.requestFocus()
            }
            // A null currentUrl becomes an empty string, which is also written back.
            newUrl = listener.currentUrl ?: ""
            playerView.setPlaybackListener(PlaybackSource(newUrl, session.isPlaying, positionMs = session.progress))
            listener.currentUrl = newUrl
        }
    }
}
