package com.welvono.app

import android.media.MediaCodec

/** Hands a video encoder's failure to the recording session's error handler. */
class VideoEncoderCallback(private val session: RecordingSession) : (MediaCodec.CodecException) -> Unit {
    override fun invoke(error: MediaCodec.CodecException) {
        session.onError?.invoke(error)
    }
}
