/*
 * Runs as a blocking capture loop: while the recorder reports recording, it reads one buffer of
 * audio bytes from its AudioRecord, stamps it with a time derived from how many buffers came
 * before, and passes it to the recorder's audio output.
 */
package com.welvono.app

import android.media.AudioRecord
import android.media.MediaCodec
import java.nio.ByteBuffer

class AudioRecordLoop(private val recorder: AudioCapture) : () -> Unit {
    private val format: MediaProfile.Audio
        get() = recorder.profile.audio

    override fun invoke() {
        val buffer = format.bufferSize
        System.nanoTime()

        while (recorder.isRecording) {
            val data = ByteArray(buffer)
            // Blocks until the buffer is filled; isRecording is checked again before writing
            // because recording may stop during this read.
            recorder.audioRecorder.read(data, 0, buffer, AudioRecord.READ_BLOCKING)

            val byteBuffer = ByteBuffer.wrap(data)
            val tempBufferInfo = MediaCodec.BufferInfo()
            val position = byteBuffer.position()
            val limit = byteBuffer.limit()
            // Timestamp in microseconds: number of buffers read so far times the duration of one buffer
            val presentationTimeUs = recorder.elapsedFrames *
                (byteBuffer.limit().toFloat() /
                    (format.bytesPerSample * format.channelCount * format.sampleRate).toLong() *
                    1_000_000L).toLong()

            // Example: 4096 bytes at 2 bytes, 2 channels and 44100 Hz gives 23219 µs per buffer,
            // so the buffer with count 2 gets 46438.
            tempBufferInfo.set(position, limit, presentationTimeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME)
            // Incremented only after stamping, so the first buffer gets time zero.
            recorder.elapsedFrames++

            if (recorder.isRecording) recorder.writeToAudioOutput(byteBuffer, tempBufferInfo)
        }
    }
}
