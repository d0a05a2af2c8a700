/*
 * Suspend function object that first initializes the drawer's player, then removes the drawer's
 * frame listener from that player.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope

internal class PreparePlayerCoroutine(
    val drawer: VideoTrackDrawer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        drawer.initPlayer()
        val trackIndex = drawer.track.index
        drawer.player.clearVideoFrameMetadataListener(drawer.frameListener)
    }
}
