package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

/**
 * Passes the progress of a view's entry (media item index, fraction, position) to the view.
 */
class ProgressForwarder(private val view: PlayerViewTexture) : (Int, Float, Long) -> Unit {
    override fun invoke(index: Int, fraction: Float, position: Long) {
        view.progressCallback?.invoke(index, fraction, position)
    }
}
