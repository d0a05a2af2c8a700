package com.welvono.app

import kotlinx.coroutines.flow.StateFlow

/**
 * A scene's playback: the part of the scene played so far (0..1), and its start, pause and resume.
 */
interface Ticker {
    val progress: StateFlow<Float>

    fun start()

    fun pause()

    fun resume()
}
