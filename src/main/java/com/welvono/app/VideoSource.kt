package com.welvono.app

import android.content.Context
import android.media.MediaExtractor
import android.view.Surface

/**
 * The export's frame-by-frame source of one video file: its extractor and the decoder that renders
 * the file's frames into [surface], one frame a [nextFrame]. Times in are nanoseconds of the file.
 */
class VideoSource(val context: Context, val surface: Surface, val uri: String) {
    lateinit var videoExtractor: MediaExtractor
    lateinit var videoDecoder: VideoDecoder

    /**
     * Decodes until one frame has been rendered into [surface]: a [DecoderResult.Position] with its
     * time, [DecoderResult.Idle] once the file has no more frames, or a [DecoderResult.Failure].
     */
    fun nextFrame(): DecoderResult {
        var result = videoDecoder.decodeNext()
        while (result is DecoderResult.Finished) {
            result = videoDecoder.decodeNext()
        }
        return result
    }

    /** Rewinds to the file's start, so the next frame is its first one. */
    fun reset() {
        seek(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
    }

    /**
     * Moves the extractor to the sync frame that [seekMode] picks for [timeNs] and empties the
     * decoder; frames before [timeNs] are then decoded without being rendered.
     */
    fun seek(timeNs: Long, seekMode: Int) {
        val timeUs = timeNs / 1000
        videoExtractor.seekTo(timeUs, seekMode)
        with(videoDecoder) {
            decoder.flush()
            endOfStream = false
            inputStalled = false
            outputEnded = false
            renderFromUs = timeUs
        }
    }
}
