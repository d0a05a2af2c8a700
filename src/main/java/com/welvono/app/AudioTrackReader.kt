/*
 * Pulls decoded audio samples through a MediaExtractor and AudioTrackDecoder pair. Both lateinit
 * fields must be assigned before any method runs, or access throws. readNextSample skips Finished
 * results and keeps the last result. reset rewinds and flushes both parts. seekToTimeUs decodes
 * forward until a sample reaches the target, less the allowed slack.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaExtractor

class AudioTrackReader(val context: Context, val contentUri: String, mediaProfile: MediaProfile) {
    lateinit var audioExtractor: MediaExtractor
    lateinit var audioDecoder: AudioTrackDecoder
    var lastSample: DecoderResult? = null

    fun readNextSample(): DecoderResult {
        var result = audioDecoder.decodeNext()
        // Finished results are never returned, so callers only see Success, Failure, Idle or other
        // results.
        while (result is DecoderResult.Finished) {
            result = audioDecoder.decodeNext()
        }
        lastSample = result
        return result
    }

    fun reset() {
        audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        with(audioDecoder) {
            decoder.flush()
            endOfStream = false
            released = false
            inputStalled = false
        }
        lastSample = null
    }

    fun seekToTimeUs(timeUs: Long, minSeekPositionUs: Long) {
        // With a zero target, an extractor that already has a sample (sampleTime ≥ 0) needs no
        // decoding.
        if (timeUs == 0L) {
            if (audioExtractor.sampleTime >= 0) {
                return
            }
        }
        while (true) {
            when (val result = readNextSample()) {
                is DecoderResult.Failure -> return
                is DecoderResult.Idle -> return
                is DecoderResult.Success -> {
                    // The sample's timestamp is in µs, and minSeekPositionUs acts as slack: a target
                    // of 5,000,000 with 100,000 slack stops at 4,900 ms.
                    if (result.timestamp + minSeekPositionUs >= timeUs) {
                        return
                    }
                }
                else -> {
                    // Results without a timestamp keep the loop going, unless the slack alone
                    // already covers the target.
                    if (minSeekPositionUs >= timeUs) {
                        return
                    }
                }
            }
        }
    }
}
