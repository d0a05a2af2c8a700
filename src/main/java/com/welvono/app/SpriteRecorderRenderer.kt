package com.welvono.app

import android.content.Context

class SpriteRecorderRenderer(
    val context: Context,
    spriteStorage: SpriteStorage,
    val audioRecorder: AudioRecorder
) : AbstractSpriteManager(spriteStorage) {
    /**
     * Only MediaTrackSprite sprites whose track is VideoTrack with at least one audio track reach
     * the base class. All others are silently dropped.
     */
    override fun onSpriteAdded(sprite: Sprite<out TimelineClip>) {
        val mediaTrack = when (sprite) {
            is MediaTrackSprite -> sprite.mediaTrack
            else -> null
        }
        val trackCount = when (mediaTrack) {
            is VideoTrack -> mediaTrack.audioTrackCount
            else -> 0
        }
        if (trackCount < 1) {
            return
        }

        super.onSpriteAdded(sprite)
    }

    override fun createController(sprite: Sprite<out TimelineClip>): Playable {
        // The cast throws for any sprite that is not a MediaTrackSprite.
        return AudioSyncController(context, sprite as MediaTrackSprite, audioRecorder)
    }

    override fun isSpriteSupported(sprite: Sprite<out TimelineClip>): Boolean {
        return (sprite is MediaTrackSprite)
    }
}
