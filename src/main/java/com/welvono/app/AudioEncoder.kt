package com.welvono.app

import android.media.MediaCodec
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Encodes the recorded PCM into the profile's AAC track of the muxer. Input is queued by encode;
 * an EncoderTask on the executor drains the output into the muxer.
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

    companion object {
        const val TIMEOUT_US = 10_000L
    }
}
