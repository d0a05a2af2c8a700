/*
 * Feeds compressed samples from a MediaExtractor into a MediaCodec decoder until the codec has no
 * free input buffer, then sends an end-of-stream marker once the extractor runs out. Subclasses
 * assign the decoder, which must be set before feedInput is called. The endOfStream and
 * inputStalled flags gate any further feeding.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaExtractor
import java.nio.ByteBuffer

abstract class SampleDecoder<T>(private val extractor: MediaExtractor) {

    lateinit var decoder: MediaCodec

    protected val bufferInfo = MediaCodec.BufferInfo()

    var endOfStream = false

    var released = false

    var inputStalled = false

    var paused = false

    fun feedInput() {
        // Once end of stream has been signalled or feeding has failed, later calls do nothing
        // until these flags are cleared.
        if (inputStalled || endOfStream) {
            return
        }
        try {
            while (true) {
                // Waits up to 1000 microseconds for a free input buffer.
                val inputIndex = decoder.dequeueInputBuffer(1000)
                if (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break
                } else if (inputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    break
                }
                val sampleSize = extractor.getSampleSize().toInt()
                // A size of -1 means the extractor has no more samples.
                if (sampleSize == -1) {
                    signalEndOfStream()
                    break
                }
                // The sample is read into a fresh heap buffer and then copied into the codec's own
                // input buffer.
                val tempBuffer = ByteBuffer.allocate(sampleSize)
                extractor.readSampleData(tempBuffer, 0)
                val inputBuffer = decoder.getInputBuffer(inputIndex)
                inputBuffer?.run {
                    this.put(tempBuffer)
                }
                decoder.queueInputBuffer(
                    inputIndex, 0, tempBuffer.limit(),
                    extractor.sampleTime, extractor.sampleFlags
                )
                // advance returns false when no sample follows, so the marker is sent right after
                // the last real sample.
                if (!extractor.advance()) {
                    signalEndOfStream()
                    break
                }
                if (inputIndex < 0 && !endOfStream) {
                    break
                }
            }
        } catch (e: Exception) {
            // Errors while feeding the decoder mark input as stalled.
            inputStalled = true
        }
    }

    protected fun signalEndOfStream() {
        // Uses a zero timeout; if no buffer is free, input is marked stalled and endOfStream stays
        // false, so feedInput will not retry.
        val inputBufferIndex = decoder.dequeueInputBuffer(0)
        if (inputBufferIndex < 0) {
            inputStalled = true
            return
        }

        decoder.queueInputBuffer(
            inputBufferIndex, 0, 0, 0,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM
        )
        endOfStream = true
        inputStalled = false
    }
}
