/*
 * Lists a decoder's outcomes: idle, failure, finished, a sample with timestamp, or a position.
 */
package com.welvono.app

sealed interface DecoderResult {
    object Idle : DecoderResult
    class Failure(private val message: String) : DecoderResult {
        override fun toString(): String = "Decoder Failed: $message"
    }

    class Finished : DecoderResult
    class Success(val audioDataSuccess: EncodedSample, val timestamp: Long) : DecoderResult
    /**
     * Defaults to -1 when no position is given.
     */
    class Position(val positionMs: Long = -1L) : DecoderResult
}
