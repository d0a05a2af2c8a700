package com.welvono.app

class SpriteFrameRenderer(
        private val sprite: Sprite
) : Playable {
    /**
     * Only release does any work; the other lifecycle calls do nothing.
     */
    override fun prepare() {}
    override fun isPlaying() = false

    override suspend fun awaitReady() {}
    override suspend fun drawFrame(timeMs: Long) {
        val frame = sprite.mediaTrack as SpriteFrameData
        // Without a bitmap nothing is drawn and no GL error check runs.
        if (frame.bitmap == null) return

        val visible = sprite.isVisibleAt(timeMs)
        if (visible && !(sprite.mediaTrack as SpriteFrameData).isHidden) {
            GlHelper.checkGlError()
            sprite.glBuffers.loadBitmap((sprite.mediaTrack as SpriteFrameData).bitmap, 0)
            sprite.drawFrame(timeMs)
            sprite.drawProgram()
        } else {
            // A hidden or invisible frame still checks the GL error state.
            GlHelper.checkGlError()
        }
    }
    override fun start() {}
    override fun pause() {}
    override fun release() {
        sprite.release()
    }
}
