/*
 * Gives the bytes per sample of each PCM encoding of AudioFormat; any other encoding throws
 * IllegalArgumentException.
 */
package com.welvono.app

import android.media.AudioFormat

/**
 * Sizes of the PCM encodings of android.media.AudioFormat.
 */
object AudioEncodings {
    fun bytesPerSample(encoding: Int): Int = when (encoding) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        // ENCODING_DEFAULT is sized like 16-bit PCM here, two bytes.
        AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_DEFAULT -> 2
        AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
        AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> throw IllegalArgumentException("Bad audio format $encoding")
    }
}
