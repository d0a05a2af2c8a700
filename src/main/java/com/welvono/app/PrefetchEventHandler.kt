package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

/**
 * Events of a video that is only loaded ahead: once it is ready, the holder forgets its URL, so
 * the bind that makes it current sets the source again.
 */
class PrefetchEventHandler(
    private val playerView: PlayerViewTexture,
    private val entity: FeedEntity,
    private val holder: FeedPlayerViewHolder,
) : (PlayerEvent) -> Unit {
    override fun invoke(event: PlayerEvent) {
        if (event is PlayerEvent.Ready) {
            Logger.tag(PlayerViewTexture::class.java.simpleName)
            Logger.debug("prefetched ${entity.id}")
            holder.currentUrl = null
        }
    }
}
