/*
 * Feeds raw frames into a MediaCodec encoder and writes its encoded output to a muxer track. The
 * constructor creates, configures and starts the codec; queueInput copies one frame into an input
 * buffer, and drainOutput pulls every ready output buffer, adding the track when the output format
 * is reported and writing samples to it. When an end-of-stream buffer arrives the codec is
 * stopped, finished is set, the muxer is told, and both methods return at once from then on.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.IOException
import java.nio.ByteBuffer

class VideoEncoder(profile: MediaProfile, private val muxer: MediaMuxerWrapper) {
    val codec: MediaCodec
    /**
     * Reused by every dequeueOutputBuffer call in drainOutput.
     */
    var bufferInfo: MediaCodec.BufferInfo
    /**
     * Starts at 0 and is set from muxer.addTrack when the codec first reports its output format.
     */
    private var trackIndex: Int = 0
    var finished: Boolean = false
    var lastTimestamp: Long = 0L
    val timeline: MediaProfileSize = MediaProfileSize(profile)

    init {
        val config = profile.encoderConfig
        val format = config.format
        val mimeType = config.mimeType
        bufferInfo = MediaCodec.BufferInfo()

        // An IOException from creating the codec is rethrown as IllegalStateException naming the
        // format's MIME type.
        codec = try {
            MediaCodec.createEncoderByType(mimeType).apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: IOException) {
            throw IllegalStateException("Error init encoder of mimeType=${format.getString(MediaFormat.KEY_MIME)}", e)
        }
    }

    fun queueInput(byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        if (finished) return
        var bufferIndex = -1
        try {
            // Loops until the codec hands out an input buffer, waiting up to 200 microseconds per
            // try.
            while (true) {
                bufferIndex = codec.dequeueInputBuffer(200)
                if (bufferIndex >= 0) {
                    break
                }
            }
            codec.getInputBuffer(bufferIndex)?.apply {
                clear()
                // The window is set to offset through offset plus size; put throws if byteBuffer
                // has more bytes remaining than that, and the catch below handles it.
                position(bufferInfo.offset)
                limit(bufferInfo.offset + bufferInfo.size)
                put(byteBuffer)
                // The queued size is the source buffer's limit, not bufferInfo.size.
                codec.queueInputBuffer(bufferIndex, bufferInfo.offset, byteBuffer.limit(), bufferInfo.presentationTimeUs, 0)
            }
        } catch (e: Exception) {
            // The frame is dropped, and a dequeued input buffer is handed back empty.
            if (bufferIndex >= 0) {
                try {
                    codec.queueInputBuffer(bufferIndex, 0, 0, bufferInfo.presentationTimeUs, 0)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun drainOutput() {
        if (finished) return

        while (true) {
            // Waits up to 200 microseconds per call for an output buffer.
            val bufferIndex = codec.dequeueOutputBuffer(bufferInfo, 200)
            when {
                bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> break
                bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val outputFormat = codec.outputFormat
                    trackIndex = muxer.addTrack(outputFormat)
                }
                bufferIndex < 0 -> {
                    // Ignore unknown buffer index
                }
                else -> {
                    codec.getOutputBuffer(bufferIndex)?.apply {
                        position(bufferInfo.offset)
                        limit(bufferInfo.offset + bufferInfo.size)
                        
                        // Codec-config data is released unwritten, since the muxer gets it from
                        // the format passed to addTrack.
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            codec.releaseOutputBuffer(bufferIndex, false)
                        } else if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // The end-of-stream buffer is written only if its timestamp is
                            // positive.
                            if (bufferInfo.presentationTimeUs > 0) {
                                muxer.writeSampleData(trackIndex, this, bufferInfo)
                            }
                            codec.releaseOutputBuffer(bufferIndex, false)
                            try {
                                codec.stop()
                                finished = true
                            } catch (e: Exception) {
                                // If stop fails, the exception is rethrown without its cause and
                                // finished stays false.
                                throw IllegalStateException("Error stop encoder")
                            }
                            // The muxer is notified only after the codec has stopped.
                            muxer.onEndOfStream(trackIndex)
                        } else {
                            try {
                                // An empty sample is released without being written.
                                if (bufferInfo.size > 0) {
                                    muxer.writeSampleData(trackIndex, this, bufferInfo)
                                    // lastTimestamp tracks the last written sample and is
                                    // untouched by empty buffers.
                                    lastTimestamp = bufferInfo.presentationTimeUs
                                }
                            } catch (e: IllegalStateException) {
                                // Ignore IllegalStateException
                            }

                            try {
                                codec.releaseOutputBuffer(bufferIndex, false)
                            } catch (e: IllegalStateException) {
                                // Ignore IllegalStateException
                            }
                        }
                    }
                }
            }
            // Every negative index except a format change ends the loop; e.g. format change, one
            // buffer, then INFO_TRY_AGAIN_LATER handles both and stops.
            if (bufferIndex < 0 && bufferIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                break
            }
            if (finished) break
        }
    }
}
