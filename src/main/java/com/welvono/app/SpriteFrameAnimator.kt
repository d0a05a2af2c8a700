/*
 * Plays a sprite as a looping flip-book. Each draw adds the time since the previous draw and moves
 * to the next frame once that total passes the source's frame duration. isFinished is always
 * false, so playback never ends by itself.
 */
package com.welvono.app

import java.util.concurrent.TimeUnit

class SpriteFrameAnimator(private val sprite: SurfaceMediaTrack) : Playable {
    private var lastTimestamp = 0L
    private var elapsedTime = 0L
    private var frameIndex = 0

    override suspend fun reset() {
        lastTimestamp = 0L
        elapsedTime = 0L
        frameIndex = 0
    }

    override fun start() {}

    override suspend fun draw(timestamp: Long) {
        if (!sprite.isVisibleAt(timestamp)) {
            GlHelper.checkGlError()
            return
        }
        GlHelper.checkGlError()
        val source = sprite.mediaTrack.source

        // On the first draw lastTimestamp is 0, so the whole timestamp counts as elapsed time.
        elapsedTime += timestamp - lastTimestamp

        // frameDuration is in milliseconds but elapsed time is in nanoseconds, so 40 ms becomes
        // 40,000,000.
        val sourceFrameDuration = TimeUnit.MILLISECONDS.toNanos(source.frameDuration.toLong())
        if (elapsedTime > sourceFrameDuration) {
            // Leftover time is dropped rather than carried over, so each frame lasts a little
            // longer than frameDuration.
            elapsedTime = 0
            // With 3 frames the index runs 0, 1, 2, 0.
            frameIndex = ++frameIndex % source.frames.size
        }

        sprite.textureProgram.uploadBitmap(source.frames[frameIndex], 0)
        sprite.drawFrame(timestamp)
        sprite.drawProgram()
        lastTimestamp = timestamp
    }

    override fun isFinished() = false

    override fun pause() {}

    override fun stop() {}

    override fun release() {
        sprite.release()
    }
}
