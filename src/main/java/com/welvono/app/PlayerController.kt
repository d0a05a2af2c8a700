/*
 * Wraps an optional player: a listener added in init fires the ready callback each time playback
 * becomes ready, and close clears the prefetched URL, removes the listener and runs the release
 * callback. With a null player, isReady is false and onReady never fires.
 */
package com.welvono.app

import com.google.android.exoplayer2.Player
import java.io.Closeable

class PlayerController(val player: Player?) : PlayerSurface, Closeable {
    var onReady: () -> Unit
    private var onClose: () -> Unit
    var prefetchedUrl: String = ""
    /**
     * 3 and 4 are Player.STATE_READY and STATE_ENDED, so an ended player also counts as ready.
     */
    override fun isReady(): Boolean =
        player?.playbackState == 3 || player?.playbackState == 4

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == 3) {
                onReady.invoke()
            }
        }
    }

    init {
        onReady = { }
        onClose = { }
        player?.addListener(listener)
    }

    override fun setReleaseCallback(onClose: () -> Unit) {
        this.onClose = onClose
    }

    override fun setReadyCallback(onReady: () -> Unit) {
        this.onReady = onReady
    }

    override fun close() {
        prefetchedUrl = ""
        player?.removeListener(listener)
        onClose.invoke()
    }
}
