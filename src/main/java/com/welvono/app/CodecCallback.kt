/*
 * Receives encoder output through asynchronous codec callbacks and writes each encoded frame to
 * the encoder's muxer track. The output format change registers a muxer track and stores its index
 * in the encoder, and the frame writes use that index. An end-of-stream flag stops the encoder.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import java.util.Objects

class CodecCallback(private val encoder: VideoEncoder3) : MediaCodec.Callback() {
    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        encoder.onError(e)
    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // Nothing
    }

    override fun onOutputBufferAvailable(
        codec: MediaCodec,
        index: Int,
        info: MediaCodec.BufferInfo
    ) {
        val time = info.presentationTimeUs
        val flags = info.flags
        val trackIndex = encoder.trackIndex
        // Codec config buffers are never written as samples, and nothing is written once the
        // encoder is not running.
        if (encoder.running && (flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            val outputBuff = codec.getOutputBuffer(index) ?: return
            encoder.muxer.writeSampleData(encoder.trackIndex, outputBuff, info)
        }
        try {
            // The buffer is released whether or not it was written, and an IllegalStateException
            // from the codec is ignored.
            codec.releaseOutputBuffer(index, false)
        } catch (e: IllegalStateException) {
            // ignored
        }

        // Send end signal if end of stream
        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            val trackIndex = encoder.trackIndex
            encoder.stop(false)
        }
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        // The muxer needs the track added before samples can be written to it.
        encoder.trackIndex = encoder.muxer.addTrack(format)
        Objects.toString(format)
    }
}
