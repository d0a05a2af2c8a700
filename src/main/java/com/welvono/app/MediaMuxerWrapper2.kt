/*
 * Wraps a MediaMuxer that writes MPEG-4 to the given file descriptor. Each addTrack counts a
 * track, and the muxer starts once the count reaches mediaFileMode.trackTotal. Samples that arrive
 * before the start are queued per track and written later, in order. Each onEndOfStream lowers the
 * count, and once it reaches zero after a start the muxer is stopped and released and onFinished
 * runs. Every public method is synchronized on the instance, so the track count, the started flag
 * and the queues change under one lock.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.SparseArray
import java.io.FileDescriptor
import java.nio.ByteBuffer

class MediaMuxerWrapper2(
    fd: FileDescriptor,
    private val onFinished: () -> Unit,
    private val mediaFileMode: MediaFileMode,
    private val errorHandler: ((Exception) -> Unit)?,
    logTag: String,
) : MediaMuxerWrapper {

    constructor(
        fd: FileDescriptor,
        onFinished: () -> Unit,
        mediaFileMode: MediaFileMode,
        errorHandler: ((Exception) -> Unit)?,
    ) : this(
        fd = fd,
        onFinished = onFinished,
        mediaFileMode = mediaFileMode,
        errorHandler = errorHandler,
        logTag = "MediaMuxerProxy",
    )

    /**
     * Queued samples, keyed by track index. An empty list is put in for each added track, so a
     * track with no entry drops any sample written before the start.
     */
    private val pendingSamples = SparseArray<MutableList<PendingSample>>(2)

    private var muxer = MediaMuxer(
        fd,
        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4,
    )

    /**
     * Tracks added minus tracks that reported end of stream.
     */
    private var trackCount = 0

    private var started = false

    @Synchronized
    override fun onEndOfStream(
        trackIndex: Int,
    ) {
        trackCount--
        if (started) {
            flushPending(
                trackIndex = trackIndex,
            )
        }
        finishIfDone()
    }

    @Synchronized
    override fun writeSampleData(
        trackIndex: Int,
        buffer: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
    ) {
        when {
            !started -> {
                val samples = pendingSamples[trackIndex]
                if (samples != null) {
                    // The timing fields are copied into a new BufferInfo, so later changes to the
                    // caller's info do not alter the queued sample.
                    samples += PendingSample(
                        buffer = buffer.copy(),
                        info = MediaCodec.BufferInfo().apply {
                            set(
                                bufferInfo.offset,
                                bufferInfo.size,
                                bufferInfo.presentationTimeUs,
                                bufferInfo.flags,
                            )
                        },
                    )
                }
            }
            else -> {
                // Queued samples are written first so that they come before this newer one in the
                // output.
                if (!pendingSamples[trackIndex].isNullOrEmpty()) {
                    flushPending(
                        trackIndex = trackIndex,
                    )
                }

                try {
                    muxer.writeSampleData(
                        trackIndex,
                        buffer,
                        bufferInfo,
                    )
                } catch (e: Exception) {
                    // Write failures go to errorHandler, if one is set, instead of being thrown to
                    // the caller.
                    errorHandler?.invoke(e)
                }
            }
        }
    }

    @Synchronized
    override fun addTrack(
        mediaFormat: MediaFormat
    ): Int {
        return synchronized(this) {
            muxer
                .addTrack(mediaFormat)
                .also { trackIndex ->
                    pendingSamples.put(trackIndex, mutableListOf())
                    trackCount++
                }
        }.also {
            synchronized(this) {
                // Starts only once. With trackTotal 2, the first addTrack makes the count 1 and
                // nothing happens; the second makes it 2 and starts the muxer.
                if (
                    !started &&
                    trackCount == mediaFileMode.trackTotal
                ) {
                    started = true
                    muxer.apply {
                        start()
                    }
                }
            }
        }
    }

    @Synchronized
    private fun finishIfDone() {
        // If the muxer never started, only onFinished runs. Once started, stop and release run
        // when no tracks remain open.
        when {
            !started -> {
                onFinished()
            }
            trackCount <= 0 -> {
                started = false

                try {
                    muxer.stop()
                } catch (e: IllegalStateException) {
                    errorHandler?.invoke(e)
                } finally {
                    muxer.release()
                }

                pendingSamples.clear()
                onFinished()
            }
        }
    }

    @Synchronized
    private fun flushPending(trackIndex: Int) {
        // Writes the queued samples in arrival order, then empties the list so none is written
        // twice.
        pendingSamples[trackIndex]?.let { pending ->
            pending.forEach {
                muxer.writeSampleData(
                    trackIndex,
                    it.buffer,
                    it.info,
                )
            }
            pending.clear()
        }
    }

    class PendingSample(
        val buffer: ByteBuffer,
        val info: MediaCodec.BufferInfo,
    )
}
