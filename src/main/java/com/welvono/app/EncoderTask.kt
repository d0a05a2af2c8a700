package com.welvono.app

import android.media.MediaCodec

/**
 * Drains an audio encoder into its muxer while it runs: the track is added when the output
 * format is known, samples are written, and the end of the stream closes the track.
 * timeoutMs is how long one wait for output lasts.
 */
class EncoderTask(private val encoder: AudioEncoder, private val timeoutMs: Int) : Runnable {
    override fun run() {
        val info = MediaCodec.BufferInfo()
        while (encoder.isRunning) {
            val index = encoder.codec.dequeueOutputBuffer(info, timeoutMs * 1000L)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ->
                    encoder.trackIndex = encoder.muxer.addTrack(encoder.codec.outputFormat)
                index >= 0 -> {
                    val output = encoder.codec.getOutputBuffer(index)
                    if (output != null && info.size > 0 && (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        encoder.muxer.writeSampleData(encoder.trackIndex, output, info)
                    }
                    encoder.codec.releaseOutputBuffer(index, false)
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoder.isRunning = false
                        encoder.muxer.onEndOfStream(encoder.trackIndex)
                    }
                }
            }
        }
    }
}
