/*
 * Draws a text sprite's bitmap when the sprite is visible at the given time and its track is not
 * hidden. Only draw and release do any work: release frees the sprite.
 */
package com.welvono.app

class SpriteFrameRenderer(
        private val sprite: TextSprite
) : Playable {
    override fun start() {}
    override fun isFinished() = false

    override suspend fun reset() {}
    override suspend fun draw(timeMs: Long) {
        val frame = sprite.mediaTrack
        if (frame.bitmap == null) return

        val visible = sprite.isVisibleAt(timeMs)
        if (visible && !sprite.mediaTrack.isHidden) {
            GlHelper.checkGlError()
            sprite.textureProgram.uploadBitmap(frame.bitmap!!, 0)
            sprite.drawFrame(timeMs)
            sprite.drawProgram()
        } else {
            GlHelper.checkGlError()
        }
    }
    override fun stop() {}
    override fun pause() {}
    override fun release() {
        sprite.release()
    }
}
