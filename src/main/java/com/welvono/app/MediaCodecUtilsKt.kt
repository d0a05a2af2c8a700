/*
 * Media helpers: one builds and configures a decoder for a track format, and the other finds the
 * first audio or video track in an extractor.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import java.io.IOException

fun MediaFormat.createDecoder(surface: Surface?): MediaCodec {
    val decoder = try {
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        val codecName = codecList.findDecoderForFormat(this)
        var mediaCodec: MediaCodec? = null
        try {
            val mime = getString(MediaFormat.KEY_MIME)
            // The codec the device lists for this exact format is preferred; the code falls back
            // to a decoder for the MIME type when none is listed.
            mediaCodec = codecName?.let { MediaCodec.createByCodecName(it) }
                ?: mime?.let { MediaCodec.createDecoderByType(it) }
        } catch (e: IOException) {
            throw e
        }
        // Output goes to the given surface, if there is one; with flags 0 the codec is configured
        // for decoding.
        mediaCodec?.configure(this, surface, null, 0)
        mediaCodec
    } catch (e: IOException) {
        // Codec creation failures surface as IllegalStateException, with the MIME type in the
        // message.
        throw IllegalStateException("Error init encoder of mimeType=${getString(MediaFormat.KEY_MIME)}", e)
    }
    // If neither the format nor the MIME type yields a codec, this throws NullPointerException.
    return decoder!!
}

fun findTrackIndex(extractor: MediaExtractor, audio: Boolean): Int? {
    for (i in 0 until extractor.trackCount) {
        val format = extractor.getTrackFormat(i)
        format.getString(MediaFormat.KEY_MIME)?.let { mimeType ->
            when {
                // Tracks match by substring of the MIME type, so "video/avc" matches when audio is
                // false, and the first matching index wins.
                mimeType.contains("video") && !audio -> return i
                mimeType.contains("audio") && audio -> return i
            }
        }
    }
    // When no track matches, the result is -1.
    return -1
}
