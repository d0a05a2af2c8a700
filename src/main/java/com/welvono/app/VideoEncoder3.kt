/*
 * Wraps a MediaCodec encoder built from a profile and an input surface, with its callbacks routed
 * through CodecCallback. Stopping it signals end of stream to the muxer.
 */
package com.welvono.app

import android.media.MediaCodec
import android.view.Surface

class VideoEncoder3(
    profile: MediaProfile,
    surface: Surface,
    val muxer: MediaMuxerWrapper2,
    val onError: (MediaCodec.CodecException) -> Unit
) {
    var running: Boolean = false

    var trackIndex: Int = -1

    val codec: MediaCodec = CodecUtils.createEncoder(profile, surface).also {
        it.setCallback(CodecCallback(this))
    }

    fun stop(force: Boolean) {
        try {
            // force stops the codec even when running is false.
            if (running || force) {
                running = false
                codec.stop()
            }
        } catch (e: Exception) {
            throw IllegalStateException("Error stop encoder")
        }
        // Reached only if stopping did not throw.
        muxer.onEndOfStream(trackIndex)
    }
}
