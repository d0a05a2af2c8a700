/*
 * Seeks the drawer's player to a timeline timestamp on the drawer's scope context, but only when
 * the current track covers that time.
 */
package com.welvono.app

import kotlinx.coroutines.withContext

class SeekToCoroutine(val timestamp: Long, private val drawer: VideoTrackDrawer) {
    suspend fun seekTo() {
        withContext(drawer.scope.coroutineContext) {
            val frameCount = drawer.frameCounter.count
            if (drawer.trackHolder.containsTime(timestamp)) {
                // player positions are in milliseconds, timeline positions in nanoseconds
                val positionMs = (timestamp - drawer.trackHolder.track.getRealStartOnTimelineNs()) / 1000000
                val trackIndex = (drawer.trackHolder.track as VideoTrack).index
                drawer.player.seekTo(positionMs)
            }
        }
    }
}
