/*
 * Encodes video drawn onto a persistent input surface and passes the encoded output to a muxer
 * wrapper. Construction makes the surface and starts a codec on it, so frames can be drawn at
 * once. drainEncoder is called repeatedly to move ready output into the muxer, and a last call
 * with endOfStream true finishes the stream and releases the codec and surface.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer

class VideoEncoder2(
    profile: MediaProfile,
    val muxer: MediaMuxerWrapper,
) {
    private val bufferInfo = MediaCodec.BufferInfo()
    var trackIndex: Int = 0
    /**
     * A persistent surface can outlive one codec; a first encoder is created with it and released
     * at once, before the real codec below is set up on the same surface.
     */
    val inputSurface: Surface = MediaCodec.createPersistentInputSurface().apply {
        CodecUtils.createEncoder(
            profile = profile,
            surface = this,
        ).release()
    }
    private val codec: MediaCodec = CodecUtils.createEncoder(
        profile = profile,
        surface = inputSurface,
    ).apply { start() }

    /**
     * Without endOfStream it returns as soon as no output is ready, because a timeout of 0 never
     * waits; with it, it keeps polling until the end-of-stream buffer arrives.
     */
    fun drainEncoder(endOfStream: Boolean) {
        if (endOfStream) {
            codec.signalEndOfInputStream()
        }
        while (true) {
            val encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 0)
            when (encoderStatus) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    if (!endOfStream) break else continue
                }

                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val newFormat: MediaFormat = codec.outputFormat
                    // The format change comes before any data, so trackIndex is set before
                    // writeSampleData uses it.
                    trackIndex = muxer.addTrack(newFormat)
                }

                else -> {
                    val encoderOutputBuffer: ByteBuffer =
                        codec.getOutputBuffer(encoderStatus) ?: throw RuntimeException(
                            "encoderOutputBuffer $encoderStatus was null"
                        )

                    // If we are looking at the codec config data, we already
                    // know what it is.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // Setting size to 0 keeps codec config data out of the muxer while the
                        // buffer is still released below.
                        bufferInfo.size = 0
                    }
                    if (bufferInfo.size != 0) {
                        // adjust the ByteBuffer values to match BufferInfo
                        encoderOutputBuffer.position(bufferInfo.offset)
                        // Limits the buffer to its valid bytes, e.g. offset 0 and size 1200 give
                        // position 0 and limit 1200.
                        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size)

                        muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo)
                    }

                    // Each dequeued buffer must go back to the codec, whether it was written or
                    // skipped; false means nothing is rendered.
                    codec.releaseOutputBuffer(encoderStatus, false)

                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        // After this the codec and surface are released, so the instance must not
                        // be drained or drawn to again.
                        codec.stop()
                        codec.release()
                        inputSurface.release()
                        break // out of while
                    }
                }
            }
        }
    }

}
