package com.welvono.app

/**
 * The preview's output of the camera fan-out: it draws every frame, at the frame's own time,
 * recording or not (the encoder's output is RecordingTimer).
 */
class PreviewSink : TimeSource {
    override fun updateRecording(): Boolean = true

    override fun advance(currentPosition: Long): Long = currentPosition
}
