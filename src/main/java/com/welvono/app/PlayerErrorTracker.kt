/*
 * Watches a player for errors and reports network connection failures and timeouts as warnings and
 * all other errors as errors. For a network error it schedules a new prepare after 5 seconds, up
 * to three times. Reaching the ready state gives back all three retries. close detaches the
 * listener and drops any pending retry.
 */
package com.welvono.app

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.io.Closeable

// ExoPlayer error tracker for metrics and retry policy
class PlayerErrorTracker(val player: Player?, private val eventTracker: PlayerStateTracker) : Closeable {
    private val listener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            val isRetry = error.errorCode in setOf(
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            )

            eventTracker.dispatchEvent(if (isRetry) PlayerEvent.Warning(error) else PlayerEvent.Error(error))

            if (retriesLeft > 0 && !closed && isRetry) {
                // While a retry is pending, closed stops further errors from scheduling another
                // one, so two quick failures lead to only one prepare.
                closed = true
                retriesLeft--
                eventTracker.dispatchEvent(PlayerEvent.Retry)
                retryHandler.postDelayed({
                    closed = false
                    player?.prepare()
                }, 5000)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (retriesLeft != 3 && playbackState == Player.STATE_READY) {
                retriesLeft = 3
            }
        }
    }

    var closed: Boolean = false
    private var retriesLeft: Int = 3
    private val retryHandler = Handler(Looper.getMainLooper())

    init {
        player?.addListener(listener)
    }

    override fun close() {
        player?.removeListener(listener)
        retryHandler.removeCallbacksAndMessages(null)
    }
}
