/*
 * Plays a BitmapSprite frame by frame. Each draw checks visibility, uploads the clip's current
 * bitmap to the sprite's texture program, then calls drawFrame to build the mvp matrix before
 * drawProgram renders it. stop turns later draws into no-ops, and release frees the sprite's GL
 * program.
 */
package com.welvono.app

import android.graphics.Bitmap

class SpritePlayer(private val sprite: BitmapSprite) : Playable {

    /**
     * Set by stop and checked only by draw.
     */
    private var finished = false

    override suspend fun reset() = Unit

    override suspend fun draw(timeNs: Long) {
        if (finished) return
        // The GL error state is checked whether the sprite is drawn or not.
        if (!sprite.isVisibleAt(timeNs)) {
            GlHelper.checkGlError()
            return
        }
        GlHelper.checkGlError()
        // A clip with no bitmap yet is skipped for this frame without drawing.
        val bitmap: Bitmap = sprite.mediaTrack.bitmap ?: return
        sprite.textureProgram.uploadBitmap(bitmap, 0)
        // drawFrame must precede drawProgram, because drawProgram uploads the mvp matrix that
        // drawFrame writes.
        sprite.drawFrame(timeNs)
        sprite.drawProgram()
    }

    override fun start() {
    }

    override fun pause() {
    }

    override fun stop() {
        finished = true
    }

    override fun isFinished(): Boolean = false

    override fun release() {
        sprite.release()
    }
}
