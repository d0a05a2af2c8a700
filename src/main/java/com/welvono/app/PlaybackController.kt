/*
 * Starts the player only after a seek has been requested and every PlayerSurface reports ready.
 * Each surface's ready and release callbacks retry playIfReady, so playback begins when the last
 * surface becomes ready after seekTo. close pauses the player and makes later seeks do nothing.
 */
package com.welvono.app

import com.google.android.exoplayer2.Player
import java.io.Closeable

class PlaybackController(
    private val playbackReady: List<PlayerSurface>,
    val player: Player?,
) : Closeable {
    private var closed: Boolean = false
    var seekPending: Boolean = false
    private var seekIndex: Int = 0
    private var seekPosition: Long = 0L

    init {
        playbackReady.forEach { surface ->
            surface.setReadyCallback { playIfReady() }
        }
        playbackReady.forEach { surface -> surface.setReleaseCallback { playIfReady() } }
    }

    fun playIfReady() {
        // An empty surface list counts as all ready; a player that has ended is rewound to 0
        // before play.
        if (seekPending && playbackReady.all { it.isReady() }) {
            player?.takeIf { !it.isPlaying }?.let { p ->
                if (p.playbackState == Player.STATE_ENDED) {
                    p.seekTo(0)
                }
                p.play()
            }
        }
    }

    fun seekTo(index: Int, position: Long) {
        if (closed) return
        // Only the first seek takes effect; seekPending is cleared only by close, after which
        // closed blocks every further seek.
        if (seekPending) return
        player?.takeIf { it.playbackState == Player.STATE_ENDED }?.seekTo(0)

        seekPending = true
        seekIndex = index
        seekPosition = position

        if (index != 0 || position != 0L) {
            if ((player?.mediaItemCount ?: 0) < seekIndex) {
                Logger4.forest.tagAll(PlaybackController::class.java.simpleName)
                Logger4.forest.error("Index of media item is not correct: available ${player?.mediaItemCount} requested: $seekIndex")
            } else if (seekPosition >= 0) {
                try {
                    player?.seekTo(index, position)
                    // Reset after a seek succeeds; the error paths keep the requested values.
                    seekIndex = 0
                    seekPosition = 0
                } catch (e: Exception) {
                    Logger4.forest.tagAll(PlaybackController::class.java.simpleName)
                    Logger4.forest.error(e)
                }
            }
        }

        playIfReady()
    }

    override fun close() {
        seekPending = false
        player?.pause()
        closed = true
    }
}
