package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun recordingTickerLoop(ticker: TimelineRenderer, scope: CoroutineScope) {
    try {
        ticker.sources.forEach { it.init() }
        // Example: position 1000 and frameDuration 40 give frameIndex 25; any fraction is
        // truncated.
        ticker.frameIndex = (ticker.state.position / RecordingSettings.current.video.timing.frameDuration).toInt()
        // Start from the first timestamp when the position lies outside the clip.
        ticker.seekTo(
            if ((ticker.state.position < ticker.state.clip.track.timestamps.first()) || (ticker.state.position > ticker.state.clip.track.timestamps.last())) {
                ticker.state.clip.track.timestamps.first()
            } else {
                ticker.state.position
            }
        )
        // Exits when the ticker stops or the scope is cancelled; frameIndex advances once per
        // tick.
        while (ticker.isRunning && scope.isActive) {
            ticker.tick()
            ticker.frameIndex++
        }
    } catch (e: Exception) {
        e.message
        e.printStackTrace()
        // Any exception from prepare, seeking (including empty timestamps) or ticking stops the
        // ticker instead of propagating.
        ticker.stop()
    }
}
