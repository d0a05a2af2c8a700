package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

/** Another app took the audio focus: the video pauses. */
class AudioFocusCallback(private val playerView: PlayerViewTexture) : () -> Unit {
    override fun invoke() {
        playerView.pausePlayback()
    }
}
