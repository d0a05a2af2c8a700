package com.welvono.app

suspend fun RenderingTicker.reset() {
    // Drawers are processed first, then the clamped seek to scene start.
    drawers.forEach { it.reset() }
    val startTimeMillis = scene.startTime
    seekClamped(startTimeMillis)
}
