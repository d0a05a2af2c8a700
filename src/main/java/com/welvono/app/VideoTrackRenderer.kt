/*
 * Manages playback drawers for timeline sprites and accepts only MediaTrackSprite. Each supported
 * sprite gets a VideoTrackDrawer sharing context and videoTrackMap, and countVisibleTracks polls
 * those drawers.
 */
package com.welvono.app

import android.content.Context

internal class VideoTrackRenderer(
    private val context: Context, spriteStorage: SpriteStorage, private val videoTrackMap: TimelineSnapper
) : AbstractSpriteManager(spriteStorage) {

    override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
        super.onSpriteAdded(sprite)
    }

    override fun createController(sprite: Sprite<out TimelineClip>): Playable {
        // The cast assumes the sprite already passed isSpriteSupported.
        return VideoTrackDrawer(context, sprite as MediaTrackSprite, videoTrackMap)
    }

    override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
        return sprite is MediaTrackSprite
    }

    override fun onSpriteRemoved(sprite: Sprite<out TimelineClip>) {
        super.onSpriteRemoved(sprite)
    }

    /**
     * A drawer counts if it is not released, its frame is not due, and time is in its window. With
     * one released drawer, one due and one neither, the result is 1.
     */
    fun countVisibleTracks(time: Long): Int {
        return controllers.values.fold(0) { count, track ->
            val drawer = track as VideoTrackDrawer
            if (drawer.isReleased || drawer.isFrameDue(time) || !drawer.isFrameInWindow(time)) count else count + 1
        }
    }
}
