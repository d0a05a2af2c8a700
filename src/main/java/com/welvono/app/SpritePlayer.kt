package com.welvono.app

import android.graphics.Bitmap

/**
 * Plays a BitmapSprite. Its mediaTrack must be a BitmapTrack.
 */
class SpritePlayer(private val sprite: BitmapSprite) : Playable {

    private var finished = false

    override suspend fun initialize() = Unit

    override suspend fun renderAt(timeNs: Long) {
        if (finished) return
        // Still waits a frame while the sprite is hidden, so pacing stays the same whether it is
        // drawn or not.
        if (!sprite.isVisibleAt(timeNs)) {
            FrameGate.awaitFrame()
            return
        }
        FrameGate.awaitFrame()
        val bitmap: Bitmap = (sprite.mediaTrack as BitmapTrack).bitmap
        // The bitmap goes to texture unit 0 first, then the matrix is built, then the draw runs.
        sprite.textureProgram.uploadBitmap(bitmap, 0)
        sprite.drawFrame(timeNs)
        sprite.drawProgram()
    }

    override fun prepare() {
    }

    override fun pause() {
    }

    override fun finish() {
        finished = true
    }

    override fun isFinished(): Boolean = false

    override fun release() {
        sprite.release()
    }
}
