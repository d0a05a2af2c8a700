/*
 * Plays a video track as a textured sprite. Construction attaches a SurfaceTexture to the sprite's
 * first texture, feeds it from a started MediaCodec-backed decoder reading the track through a
 * MediaExtractor, and seeks to the track's start time. Each draw decodes frames until the decoded
 * count catches up with the time elapsed since the track's start on the timeline, then latches the
 * newest frame and draws the sprite. Once released, draw does nothing and isFinished returns true.
 */
package com.welvono.app

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaExtractor
import android.net.Uri
import android.util.Size
import android.view.Surface
import kotlin.math.min

internal class VideoSpriteComponent(
    context: Context,
    val sprite: MediaTrackSprite
) : Playable {
    /**
     * Set only by release; draw and release both check it, so teardown happens once.
     */
    var released: Boolean = false

    var spriteData: VideoTrack = sprite.mediaTrack
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

    /**
     * Number of frames decoded since the last reset; draw compares it with elapsed time to decide
     * how many more to decode.
     */
    var frameCount: Long = 0L
    private var frameIndex: Int = 0
    var startOffset: Long = 0L

    val decoder: VideoSource

    init {
        val textureId = sprite.textureProgram.textures[0]

        val texture = SurfaceTexture(textureId)
        surfaceTexture = texture
        val outputSurface = Surface(texture)
        surface = outputSurface

         val w = spriteData.size.getWidth().toFloat()
         val h = spriteData.size.getHeight().toFloat()
        spriteData.size = Size(w.toInt(), h.toInt())

        val source = VideoSource(context, outputSurface, spriteData.uri)
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(source.context, Uri.parse(source.uri), null)
            source.videoExtractor = extractor
            val trackIndex = checkNotNull(findTrackIndex(extractor, false)) { "video track not found" }
            source.videoExtractor.selectTrack(trackIndex)
            val videoDecoder = VideoDecoder(trackIndex, source.surface, source.videoExtractor)
            source.videoDecoder = videoDecoder
            videoDecoder.codec().start()

            source.seek(spriteData.startTimeInVideoFileNs.get(), VideoEditorDefaults.DEFAULT_QUALITY.seekMode)
        } catch (e: Throwable) {
            extractor.release()
            outputSurface.release()
            texture.release()
            throw e
        }
        decoder = source
    }

    override fun start() {
    }

    override fun isFinished(): Boolean {
        return released
    }

    /**
     * Rewinds decoding state but leaves released unchanged, so a released component stays
     * finished.
     */
    override suspend fun reset() {
        decoder.reset()
        frameCount = 0L
        frameIndex = 0
    }

    override fun stop() {
    }

    override suspend fun draw(portionUs: Long) {
        with(spriteData) {
            if (!released) {
                var incremented = false

                // For repeatable tracks, when frameIndexAt at the offset time moves past the
                // stored index, the decoder is reset before decoding continues.
                if (repeatable && frameIndex < frameIndexAt(portionUs - startOffset)) {
                    frameIndex = frameIndexAt(portionUs - startOffset)
                    incremented = true
                }

                if (incremented) {
                    decoder.reset()
                }

                // Only a non-repeatable track that has already decoded a frame and is no longer
                // visible is released; this makes every later draw a no-op.
                val isSkippable = !repeatable && (frameCount > 0) && !sprite.isVisibleAt(portionUs)

                if (isSkippable) {
                    release()
                } else if (portionUs < getRealStartOnTimelineNs()) {
                    // DO NOTHING YET
                } else {
                    // Example: if the elapsed time is 3.5 frame durations and frameCount is 2,
                    // integer division gives 3, so two frames are decoded and frameCount ends at
                    // 4.
                    while ((portionUs - getRealStartOnTimelineNs()) / frameDurationNs >= frameCount) {
                        val next = decoder.nextFrame()
                        if (next is DecoderResult.Failure || next is DecoderResult.Finished) {
                            throw IllegalStateException("frame didn't be decoded $next")
                        }

                        frameCount += 1
                    }

                    // updateTexImage latches the newest decoded frame into the GL texture, and its
                    // transform is copied into the sprite's program before drawing.
                    surfaceTexture?.updateTexImage()
                    surfaceTexture?.getTransformMatrix(sprite.textureProgram.textureMatrix)

                    sprite.drawFrame(portionUs)
                    sprite.drawProgram()
                }
            }
        }
    }

    override fun pause() {
    }

    override fun release() {
        if (!released) {
            released = true

            sprite.release()

            surface?.release()
            surfaceTexture?.release()

            val videoDecoder = decoder.videoDecoder
            // The codec is stopped only if its own flag is unset, which keeps it from being
            // stopped and released twice.
            if (!videoDecoder.released) {
                videoDecoder.released = true
                videoDecoder.codec().stop()
                videoDecoder.codec().release()
            }
            decoder.videoExtractor.release()
        }
    }
}
