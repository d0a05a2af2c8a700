/*
 * Applies a new PlayerModel to the player controller by comparing it with the previous one. A
 * change of type releases the players, a new URL loads media and starts playback, and otherwise
 * fullscreen is synced and pending playback resumes. adapter.hasMedia selects the branch and is
 * cleared once it has been used.
 */
package com.welvono.app

import com.google.android.exoplayer2.MediaItem
import com.welvono.app.PlayerModel.PlayerType

class MediaPlayerStateCollector(private val adapter: PlayerController2) {

    fun collect(lastPlayer: PlayerModel?, newState: PlayerModel) {

        // Players are released only when no media is flagged and the type differs; a null
        // lastPlayer counts as a change.
        if (!adapter.hasMedia && lastPlayer?.type != newState.type) {
            adapter.releasePlayers()
        }

        // An empty URL stops here after any release, so no media is loaded and fullscreen is left
        // unchanged.
        if (newState.url.isEmpty()) {
            return
        } else {
            when {
                // Only the exo player types load media, and other types do nothing. Video hides
                // the controller, audio shows it, and both reset fullscreen to false.
                !adapter.hasMedia && lastPlayer?.url != newState.url -> {
                    when (newState.type) {
                        PlayerType.VIDEO_EXO_PLAYER, PlayerType.AUDIO_EXO_PLAYER -> {
                            with(adapter.exoPlayer) {
                                this.setMediaItem(MediaItem.fromUri(newState.url))
                                this.prepare()
                                play()
                            }
                            if (newState.type == PlayerType.VIDEO_EXO_PLAYER) adapter.videoView.hideController() else adapter.audioView.showController()
                            adapter.setFullscreen(false)
                        }
                        else -> {}
                    }

                }
                adapter.hasMedia || lastPlayer?.fullscreen != newState.fullscreen -> {
                    adapter.setFullscreen(newState.fullscreen)
                    // hasMedia is reset so the next state is compared normally; playback restarts
                    // only if the view model still asks for it, and that request is cleared as
                    // well.
                    if (adapter.hasMedia) {
                        adapter.hasMedia = false
                        with(adapter.viewModel) {
                            if (this.shouldPlay) {
                                this.shouldPlay = false
                                with(adapter.exoPlayer) {
                                    this.prepare()
                                    this.play()
                                }
                            }
                        }
                    }

                }
            }
        }
    }


}
