package com.welvono.app

import android.media.AudioRecord
import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * The microphone of a recording: its AudioRecord, whether it is recording, how many buffers it
 * has read, and where the read buffers go (onAudioData).
 */
class AudioCapture(val profile: MediaProfile) {
    lateinit var audioRecorder: AudioRecord
    @Volatile var isRecording = false
    var elapsedFrames = 0L
    var onAudioData: ((ByteBuffer, MediaCodec.BufferInfo) -> Unit)? = null

    fun writeToAudioOutput(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        onAudioData?.invoke(buffer, info)
    }

    fun close() {
        isRecording = false
        if (::audioRecorder.isInitialized) audioRecorder.release()
    }
}
