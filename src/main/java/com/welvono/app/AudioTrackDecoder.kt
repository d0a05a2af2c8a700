/*
 * Decodes one audio track from a MediaExtractor synchronously, one output sample per call to
 * decodeNext. The constructor caps the track's input buffer size and builds the codec from that
 * format. Each decodeNext call first feeds input through the inherited feedInput, then polls the
 * codec once. A filled buffer is copied off the codec into its own heap buffer and BufferInfo, so
 * the returned sample outlives the codec buffer. Other outcomes are reported as Idle, Finished or
 * Failure.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * A synchronous track decoder that decodes one sample at a time.
 */
class AudioTrackDecoder(trackIndex: Int, extractor: MediaExtractor) :
    SampleDecoder<DecoderResult>(extractor) {
    /** Set by AudioSyncController.release once it has stopped and released the codec. */
    var codecReleased = false

    init {
        val format = extractor.getTrackFormat(trackIndex).apply {
            // 1024 * 32 - 1 caps each input buffer at 32767 bytes; it must be set on the format
            // before the codec is created from it below.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 32 - 1)
        }
        decoder = format.createDecoder(null)
    }

    fun decodeNext(): DecoderResult {
        feedInput()

        // Once end of stream has set released, every later call returns Idle without touching the
        // codec again.
        if (released) return DecoderResult.Idle

        // Waits at most 1000 microseconds for output and fills the shared bufferInfo, which the
        // next call overwrites.
        val index = decoder.dequeueOutputBuffer(bufferInfo, 1000L)
        // The end-of-stream flag is checked before the index, so an empty buffer carrying it
        // never becomes a sample.
        if (bufferInfo.flags.and(MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
            released = true
            // An end-of-stream buffer that still holds data falls through and is returned as a
            // normal sample.
            if (index < 0 || bufferInfo.size <= 0) {
                if (index >= 0) decoder.releaseOutputBuffer(index, false)
                return DecoderResult.Idle
            }
        }
        when (index) {
            // None of the three informational codes yields a sample, so each is reported as
            // Finished.
            MediaCodec.INFO_TRY_AGAIN_LATER -> return DecoderResult.Finished()
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                return DecoderResult.Finished()

            }
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                return DecoderResult.Finished()

            }
            else -> {
                if (index < 0) {
                    return DecoderResult.Failure("Buffer index less than 0: $index")
                }

                // Samples with a negative presentation time are dropped: the buffer goes back to
                // the codec unrendered and more input is fed.
                if (bufferInfo.presentationTimeUs < 0) {
                    decoder.releaseOutputBuffer(index, false)
                    feedInput()
                    return DecoderResult.Finished()
                }


                val buffer = decoder.getOutputBuffer(index)
                    ?: return DecoderResult.Failure("Buffer is null")

                // copy the output buffer into a direct buffer
                val byteBuffer: ByteBuffer =
                    ByteBuffer.allocateDirect(bufferInfo.size)
                // Narrows the codec buffer to its valid bytes, e.g. offset 0 and size 4096 copy
                // exactly 4096 bytes; flip then sets position 0 and limit 4096.
                buffer.position(bufferInfo.offset)
                buffer.limit(bufferInfo.offset + bufferInfo.size)
                byteBuffer.put(buffer)
                byteBuffer.flip()

                // Duplicate and reset position & limit
                val position = byteBuffer.position()
                val limit = byteBuffer.limit()

                // A second, heap-backed copy is what the sample carries; its position and limit
                // are set back to the range of the direct copy.
                val duplicate = ByteBuffer.allocate(byteBuffer.remaining())
                duplicate.put(byteBuffer)
                duplicate.position(position)
                duplicate.limit(limit)

                // Reset on original param
                byteBuffer.position(position)
                byteBuffer.limit(limit)

                // copy the buffer info
                val bufferInfo: MediaCodec.BufferInfo = bufferInfo
                // Copied because bufferInfo is overwritten on the next dequeue.
                val info = MediaCodec.BufferInfo()
                info.set(
                    bufferInfo.offset,
                    bufferInfo.size,
                    bufferInfo.presentationTimeUs,
                    bufferInfo.flags
                )

                // Read from the current output format for each sample, so a format change shows up
                // on the next sample.
                val sampleRate = decoder.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                val channelCount = decoder.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

                val sampleData: ByteBuffer = duplicate
                val encoded = EncodedSample(sampleData, info, sampleRate, channelCount)
                val result = DecoderResult.Success(encoded, bufferInfo.presentationTimeUs)

                // Safe to return the codec buffer now, since the sample holds only copies.
                decoder.releaseOutputBuffer(index, false)

                // When input has stalled, end of stream is signalled only after this sample has
                // been copied out.
                if (inputStalled) {
                    signalEndOfStream()
                }
                return result
            }
        }
    }

}
