package com.welvono.app

/**
 * A part of a player that must be ready before playback starts.
 */
interface PlayerSurface {
    fun isReady(): Boolean

    fun setReadyCallback(callback: () -> Unit)

    fun setReleaseCallback(callback: () -> Unit)
}
