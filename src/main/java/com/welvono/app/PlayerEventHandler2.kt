/*
 * On a Ready event, and only when the texture's current source url equals the entity's videoId,
 * swaps in the entity's url with autoplay off and start position 1. A null url becomes an empty
 * one. The same url is then recorded on the view holder.
 */
package com.welvono.app

import com.welvono.modules.player.PlayerViewTexture

class PlayerEventHandler2(
    private val texture: PlayerViewTexture,
    private val playerState: FeedEntity,
    private val stateHolder: FeedPlayerViewHolder,
) : (PlayerEvent) -> Unit {
    override fun invoke(event: PlayerEvent) {
        if (event is PlayerEvent.Ready && texture.playbackListener?.url == playerState.videoId) {
            val url = playerState.url.orEmpty()
            texture.setPlaybackListener(PlaybackSource(url = url, autoplay = false, startPositionMs = 1))
            stateHolder.currentUrl = url
        }
    }
}
