package com.welvono.app

import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.ParcelFileDescriptor
import java.nio.ByteBuffer

/**
 * Joins the recorder's two temporary files, the video track and the audio track, into the output
 * muxer: on release every sample of each file is copied in, and each track is ended.
 */
class SampleWriter(
    private val videoDescriptor: ParcelFileDescriptor,
    private val audioDescriptor: ParcelFileDescriptor,
    private val muxer: MediaMuxerWrapper2,
) {
    private var released = false

    @Synchronized
    fun release() {
        if (released) return
        released = true
        val tracks = listOf(videoDescriptor, audioDescriptor).mapNotNull { descriptor ->
            MediaExtractor().run {
                runCatching { setDataSource(descriptor.fileDescriptor); this }.onFailure { release() }
            }.getOrNull()?.takeIf { it.trackCount > 0 || run { it.release(); false } }
        }
        // Every track is added before the first sample, so the muxer starts with all of them.
        val indices = tracks.map { extractor ->
            extractor.selectTrack(0)
            muxer.addTrack(extractor.getTrackFormat(0))
        }
        val buffer = ByteBuffer.allocate(BUFFER_SIZE)
        val info = MediaCodec.BufferInfo()
        tracks.forEachIndexed { i, extractor ->
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                muxer.writeSampleData(indices[i], buffer, info)
                extractor.advance()
            }
            extractor.release()
            muxer.onEndOfStream(indices[i])
        }
    }

    private companion object {
        const val BUFFER_SIZE = 1024 * 1024
    }
}
