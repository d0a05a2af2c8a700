package com.welvono.app

import android.media.MediaCodec
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Encodes the recorded PCM into the profile's AAC track of the muxer. Input is queued by encode;
 * RunnableTask 24 on the executor drains the output into the muxer through writeOutput.
 */
class AudioEncoder(profile: MediaProfile, val muxer: MediaMuxerWrapper) {
    val codec: MediaCodec = MediaCodec.createEncoderByType(profile.audio.mimeType).apply {
        configure(profile.audio.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    }
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var isRunning = false
    var trackIndex = -1

    /** Queues one buffer of samples (or the end of the stream) into the codec. */
    fun encode(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!isRunning) return
        val index = codec.dequeueInputBuffer(TIMEOUT_US)
        if (index < 0) return
        val input = codec.getInputBuffer(index) ?: return
        input.clear()
        input.put(buffer)
        codec.queueInputBuffer(index, 0, info.size, info.presentationTimeUs, info.flags)
    }

    /**
     * Writes one output buffer of the codec to the muxer (not the codec's config, and no sample
     * older than the previous one), gives the buffer back, and ends the track at the end of the
     * stream. RunnableTask 24 drains the codec through it.
     */
    fun writeOutput(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo, previousTimestampUs: Long) {
        val output = codec.getOutputBuffer(index)
        if (output != null && info.size > 0 && (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 &&
            info.presentationTimeUs >= previousTimestampUs
        ) {
            muxer.writeSampleData(trackIndex, output, info)
        }
        codec.releaseOutputBuffer(index, false)
        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isRunning = false
            muxer.onEndOfStream(trackIndex)
        }
    }

    companion object {
        const val TIMEOUT_US = 10_000L
    }
}
