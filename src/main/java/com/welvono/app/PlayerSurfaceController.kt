/*
 * Tracks the video surface given to a player and notifies listeners when it goes away.
 * releaseSurface clears the player's video surface and fires the release callback only while a
 * surface is set. So repeated releases or close calls fire the callback once per assigned surface.
 * isReady needs a surface that is both set and still valid.
 */
package com.welvono.app

import android.view.Surface
import com.google.android.exoplayer2.Player
import java.io.Closeable

class PlayerSurfaceController(
    val player: Player?
) : Closeable, PlayerSurface {
    var surface: Surface? = null
    var readyCallback: () -> Unit = NoOpReadyCallback
        private set
    private var releaseCallback: () -> Unit = NoOpReleaseCallback
    var closed = false

    override fun setReleaseCallback(callback: () -> Unit) {
        releaseCallback = callback
    }

    override fun setReadyCallback(callback: () -> Unit) {
        readyCallback = callback
    }

    private object NoOpReadyCallback : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpReleaseCallback : () -> Unit {
        override fun invoke() = Unit
    }

    fun releaseSurface() {
        if (surface == null) return
        surface = null
        player?.clearVideoSurface()
        releaseCallback.invoke()
    }

    override fun close() {
        releaseSurface()
        // closed is set even when no surface was held.
        closed = true
    }

    override fun isReady(): Boolean {
        return surface != null && surface!!.isValid
    }

}
