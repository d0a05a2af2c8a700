/*
 * Turns each timeline clip into a surface-sized sprite, stores it in order and by clip id, then
 * notifies listeners.
 */
package com.welvono.app

import android.util.Size

/**
 * The sprites of one surface, one per timeline clip; the drawers listen for sprites coming and
 * going.
 */
class SpriteStorage(val surfaceSize: Size) {
    val sprites = ArrayList<Sprite<out TimelineClip>>()
    val spriteCache = HashMap<Int, Sprite<out TimelineClip>>()
    val listeners = ArrayList<Listener>()

    fun add(track: TimelineClip) {
        // Branch order matters: SpriteFrameData is a BitmapTrack, so its branch must come first or
        // text stickers would get a BitmapSprite; an unmatched clip throws
        // IllegalArgumentException.
        val sprite: Sprite<out TimelineClip> = when (track) {
            is VideoTrack -> MediaTrackSprite(surfaceSize, track)
            is GifVideoTrack -> SurfaceMediaTrack(surfaceSize, track)
            is SpriteFrameData -> TextSprite(surfaceSize, track)
            is BitmapTrack -> BitmapSprite(surfaceSize, track)
            else -> throw IllegalArgumentException("No sprite for $track")
        }
        sprites.add(sprite)
        // A second clip with the same id replaces the cached sprite, while both sprites stay in
        // the list.
        spriteCache[track.id] = sprite
        listeners.forEach { it.onAdded(sprite) }
    }

    interface Listener {
        fun onAdded(sprite: Sprite<out TimelineClip>)

        fun onRemoved(sprite: Sprite<out TimelineClip>)
    }
}
