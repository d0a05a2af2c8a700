package com.welvono.app

import android.content.Context
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaRecorder
import android.view.Surface
import java.io.FileDescriptor
import java.nio.ByteBuffer
import kotlin.concurrent.thread

class ScreenRecorder(
    context: Context,
    outputFileDescriptor: FileDescriptor,
    mediaProfile: MediaProfile,
    mediaFileMode: MediaFileMode,
    sourceSurface: Surface,
    onFinished: () -> Unit
) : RecordingSession(
    context,
    outputFileDescriptor,
    mediaProfile,
    mediaFileMode,
    sourceSurface,
    onFinished
) {

    /**
     * Absent in VIDEO_ONLY mode; otherwise each captured audio buffer is passed to
     * writeAudioSample.
     */
    private var audioCapture: AudioCapture? =
        if (mediaFileMode != MediaFileMode.VIDEO_ONLY) {
            AudioCapture(mediaProfile).apply {
                onAudioData = { buf, info -> writeAudioSample(buf, info) }
            }
        } else {
            null
        }

    override fun stop() {
        // Audio capture is closed before any encoder is torn down.
        audioCapture?.close()
        // A stopped codec gives no end of stream, so a video file that none has finished yet is
        // ended here (a finish under way is waited for on its muxer), outside the lock that the
        // muxers' finish callbacks take; the join below then finds the file complete.
        if (!noVideo) videoEncoder?.stop(false)
        synchronized(this) {
            // stopped makes teardown run once; later calls do nothing.
            if (!stopped) {
                stopped = true
                synchronized(this) {
                    videoEncoder?.let { encoder ->
                        try {
                            // Stop is attempted only while running, but the codec is released
                            // either way.
                            if (encoder.running) {
                                encoder.running = false
                                encoder.codec.stop()
                            }
                        } catch (e: Exception) {
                            // a failed stop is ignored, the codec is released below anyway
                        }
                        encoder.codec.release()
                    }
                    videoEncoder = null
                    audioEncoder?.let { encoder ->
                        if (encoder.isRunning) {
                            encoder.isRunning = false
                            try {
                                // The executor is shut down before the codec stops. A failure
                                // surfaces as IllegalStateException after stopped is already
                                // set, so a later call does not retry.
                                encoder.executor.shutdown()
                                encoder.codec.stop()
                            } catch (e: Exception) {
                                throw IllegalStateException("Error stop encoder")
                            }
                            // The muxer track is released only when the encoder was running.
                            encoder.muxer.onEndOfStream(encoder.trackIndex)
                        }
                        encoder.codec.reset()
                        encoder.codec.release()
                    }
                    audioEncoder = null
                }
                sampleWriter.release()
                streamQueueThread.quit()
                // onFinished is the fallback when onStopped is not set.
                onStopped?.invoke() ?: onFinished.invoke()
                deleteOutputFiles()
            }
        }
    }

    /**
     * The microphone starts before the encoders, and sample timestamps restart at zero each
     * recording.
     */
    fun startRecording2() {
        audioCapture?.let { capture ->
            val config = capture.profile.audio
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                config.sampleRate,
                config.channelMask,
                config.encoding,
                config.bufferSize
            ).also { capture.audioRecorder = it }.startRecording()
            capture.isRecording = true
            capture.elapsedFrames = 0L
            // Audio is read on its own thread while isRecording is true.
            thread(name = "RecordAudioThread", block = AudioRecordLoop(capture))
        }
        if (hasAudio()) {
            audioEncoder?.let { encoder ->
                encoder.codec.start()
                encoder.isRunning = true
                encoder.executor.submit(RunnableTask(encoder, 24))
            }
        }
        // The video encoder runs only in modes that include video.
        if (mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO || mediaFileMode == MediaFileMode.VIDEO_ONLY) {
            videoEncoder?.let { encoder ->
                encoder.codec.start()
                encoder.running = true
            }
        }
    }

    fun stopRecording() {
        // The microphone stops first, before end of stream is signalled to the encoders.
        audioCapture?.let { capture ->
            capture.audioRecorder.stop()
            capture.isRecording = false
        }
        if (mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO || mediaFileMode == MediaFileMode.VIDEO_ONLY) {
            videoEncoder?.let { encoder ->
                encoder.codec.signalEndOfInputStream()
                // A drain is forced when the encoder is not running or its track was never added
                // (index -1).
                if (!encoder.running || encoder.trackIndex == -1) {
                    encoder.stop(true)
                }
            }
        }
        if (hasAudio()) {
            audioEncoder?.let { encoder ->
                // an empty buffer flagged as end of stream
                val buffer = ByteBuffer.wrap(ByteArray(0))
                val info = MediaCodec.BufferInfo()
                // Size 0 and timestamp 0; only the end-of-stream flag matters.
                info.set(buffer.position(), buffer.limit(), 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                encoder.isRunning = true
                encoder.encode(buffer, info)
            }
        }
    }

}
