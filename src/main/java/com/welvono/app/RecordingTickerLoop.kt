/*
 * Runs the render loop. It initialises every drawer, derives the starting frame index from the
 * scene start, syncs tracks, then renders and counts frames until playback stops or the scope is
 * cancelled. Any exception pauses the ticker.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun recordingTickerLoop(ticker: TimelineRenderer, scope: CoroutineScope) {
    try {
        ticker.drawers.forEach { it.init() }
        // Start nanoseconds are divided by the frame length in nanoseconds. If FRAME_MILLIS were
        // 40, a start of 2_000_000_000 ns would give frame 50.
        ticker.frameIndex = (ticker.scene.startNs / (RenderingTicker.FRAME_MILLIS * 1_000_000)).toInt()
        // Start from the first timestamp when the position lies outside the clip.
        ticker.syncTracks(
            if ((ticker.scene.startNs < ticker.scene.frameGrid.keyframes.first()) || (ticker.scene.startNs > ticker.scene.frameGrid.keyframes.last())) {
                ticker.scene.frameGrid.keyframes.first()
            } else {
                ticker.scene.startNs
            }
        )
        while (ticker.playing && scope.isActive) {
            ticker.renderFrame()
            ticker.frameIndex++
        }
    } catch (e: Exception) {
        e.message
        e.printStackTrace()
        ticker.pause()
    }
}
