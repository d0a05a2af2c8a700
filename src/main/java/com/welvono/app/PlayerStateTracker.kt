package com.welvono.app

import com.google.android.exoplayer2.Player
import java.io.Closeable

/**
 * Tracks player state and dispatches up-to-date [PlayerEvent]s
 *
 * @param player - player to be tracked
 */
class PlayerStateTracker(
    val player: Player?,
) : Closeable {

    /**
     * Called when playback state changed
     *
     * @param event [PlayerEvent] - event parameter
     */
    var onEventCallback: (event: PlayerEvent) -> Unit = NoOpEventCallback

    /**
     * Because this starts as READY, a READY report with no BUFFERING before it dispatches nothing.
     */
    private var playbackState: Int = Player.STATE_READY
    /**
     * Null, so the very first event always reaches the callback.
     */
    private var currentEvent: PlayerEvent? = null

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            super.onIsPlayingChanged(playing)
            dispatchEvent(if (playing) PlayerEvent.Playing else PlayerEvent.Paused)
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            dispatchEvent(PlayerEvent.FirstFrame)
        }

        override fun onPlaybackStateChanged(exoPlayerState: Int) {
            // Other states, such as IDLE, dispatch nothing but are still recorded below.
            when (exoPlayerState) {
                Player.STATE_READY -> {
                    // Ready is only reported when leaving the buffering state
                    if (playbackState == Player.STATE_BUFFERING) {
                        dispatchEvent(PlayerEvent.Ready)
                    }
                }
                Player.STATE_BUFFERING -> dispatchEvent(PlayerEvent.Buffering)
                Player.STATE_ENDED -> dispatchEvent(PlayerEvent.Paused)
            }
            // Stored after dispatching, so the READY check compares against the previous state.
            playbackState = exoPlayerState
        }
    }

    init {
        player?.addListener(playerListener)
    }

    /**
     * Dispatches specific [PlayerEvent].
     *
     * @param event [PlayerEvent]
     */
    fun dispatchEvent(event: PlayerEvent) {
        // Repeats are dropped: Paused from STATE_ENDED followed by onIsPlayingChanged(false) gives
        // one callback.
        if (currentEvent == event) {
            return
        }
        currentEvent = event
        onEventCallback(event)
    }

    /**
     * Called on [PlayerStateTracker] is being closed
     */
    override fun close() {
        player?.removeListener(playerListener)
    }
}
