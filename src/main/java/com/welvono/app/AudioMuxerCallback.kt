package com.welvono.app

/**
 * The recorder's audio file is complete: once the video file is complete too, the session stops
 * (the counterpart of LockedInvokeAction for the video file).
 */
class AudioMuxerCallback(private val session: RecordingSession) : () -> Unit {
    override fun invoke() {
        session.noAudio = true
        synchronized(session) {
            if (session.noVideo && session.noAudio) {
                session.stop()
            }
        }
    }
}
