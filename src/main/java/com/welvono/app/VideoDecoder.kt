package com.welvono.app

import android.media.MediaCodec
import android.media.MediaExtractor
import android.view.Surface

/**
 * A synchronous video track decoder that renders its frames into [surface], one output buffer at
 * a time. [released] tells that the codec has been stopped and released.
 */
class VideoDecoder(trackIndex: Int, surface: Surface, extractor: MediaExtractor) :
    SampleDecoder<DecoderResult>(extractor) {

    /** Frames presented before this time (µs) are dropped unrendered: they lead up to a seek's target. */
    var renderFromUs = 0L

    /** The codec has given its end-of-stream buffer. */
    var outputEnded = false

    init {
        decoder = extractor.getTrackFormat(trackIndex).createDecoder(surface)
    }

    fun codec(): MediaCodec = decoder

    fun decodeNext(): DecoderResult {
        feedInput()

        if (outputEnded) return DecoderResult.Idle

        // The timeout is in microseconds, so this waits up to 1 ms.
        val index = decoder.dequeueOutputBuffer(bufferInfo, 1000L)
        when (index) {
            MediaCodec.INFO_TRY_AGAIN_LATER,
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED,
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> return DecoderResult.Finished()
        }
        if (index < 0) {
            return DecoderResult.Failure("Buffer index less than 0: $index")
        }
        // A buffer without data (such as the end-of-stream one) has no frame to show.
        val render = bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= renderFromUs
        decoder.releaseOutputBuffer(index, render)
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
            outputEnded = true
            if (!render) return DecoderResult.Idle
        }

        // When inputStalled is set, end of stream is signalled after this frame is taken.
        if (inputStalled) {
            signalEndOfStream()
        }
        return if (render) DecoderResult.Position(bufferInfo.presentationTimeUs / 1000) else DecoderResult.Finished()
    }
}
