package com.welvono.app

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun RenderingTicker.reset() {
    // Drawers are processed first, then the clamped seek to scene start.
    drawers.forEach { it.reset() }
    val startTimeMillis = scene.startNs
    seekClamped(startTimeMillis)
}

/** The ticker's reset as a block that CoroutineLauncher.launch runs on the ticker's scope. */
class TickerResetContinuation(private val ticker: RenderingTicker, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ticker.reset()
}
