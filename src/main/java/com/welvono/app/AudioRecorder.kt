package com.welvono.app

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * The export's audio mixer: each AudioSyncController fills its track's ring buffer with PCM in the
 * output format, the TimelineRenderer mixes chunks of chunkSize bytes from all tracks and writes
 * them here, stamped by timeCalculator, into the SyncEncoder's PCM (AAC) encoder.
 */
class AudioRecorder internal constructor(private val encoder: SyncEncoder) {
    private val profile: MediaProfile = VideoEditorDefaults.DEFAULT_QUALITY

    /** Bytes of one encoder frame of the output format: 1024 samples per channel. */
    val bufferUnitSize = MediaProfileSize(profile).size * 1024
    val chunkSize = bufferUnitSize
    val tracks = mutableMapOf<Int, Track>()
    var resampler: Resampler? = null
    val timeCalculator = TimeCalculator(profile)

    /** What write hands to the encoder. */
    val buffer: ByteBuffer = ByteBuffer.allocate(bufferUnitSize)
    private val bufferInfo = MediaCodec.BufferInfo()

    fun write(byteBuffer: ByteBuffer, presentationTimeUs: Long) {
        encoder.videoEncoder?.let { pcmEncoder ->
            buffer.clear()
            buffer.put(byteBuffer)
            buffer.flip()
            bufferInfo.set(buffer.position(), buffer.limit(), presentationTimeUs, 0)
            pcmEncoder.queueInput(buffer, bufferInfo)
            pcmEncoder.drainOutput()
        }
    }

    class Track(val ringBuffer: RingBuffer, val channelCount: Int, val sampleRate: Int, val volume: Float) {
        /** Set when the track's controller is released; the mixer then drops it once it runs short. */
        var finished = false
        val isRemoved get() = finished
    }

    /** Presentation time in microseconds of the PCM written so far, in the output audio format. */
    class TimeCalculator(profile: MediaProfile) {
        private val frameSize = MediaProfileSize(profile).size
        private val sampleRate = profile.audio.sampleRate
        private var bytes = 0L
        var current = 0L
            private set

        /** Adds count bytes and returns the time at their end: 4096 bytes of 16-bit stereo at 44100 Hz give 23219 µs. */
        fun next(count: Int): Long {
            bytes += count
            current = bytes / frameSize * 1_000_000L / sampleRate
            return current
        }
    }
}
