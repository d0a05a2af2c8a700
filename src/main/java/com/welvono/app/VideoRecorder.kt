/*
 * Manages screen recording into a caller-supplied file descriptor. startRecording stops any
 * current ScreenRecorder and creates a new one with the stored context, media profile,
 * audio-and-video mode and finish callback. Each recorder reads from one persistent codec input
 * surface, created lazily on first use and reused for every later recording.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaCodec
import android.view.Surface
import java.io.FileDescriptor
import kotlinx.coroutines.sync.Mutex

class VideoRecorder {

    var recorder: ScreenRecorder? = null
    val mutex = Mutex()

    val onFinished: () -> Unit
    val context: Context
    val mediaProfile: MediaProfile
    val mediaFileMode = MediaFileMode.VIDEO_AND_AUDIO

    fun startRecording(outputFileDescriptor: FileDescriptor) {
        // Stops the previous recorder before replacing it, so at most one recorder is referenced.
        recorder?.stop()
        recorder = ScreenRecorder(
            context = context,
            outputFileDescriptor = outputFileDescriptor,
            mediaProfile = mediaProfile,
            mediaFileMode = mediaFileMode,
            sourceSurface = surface.value,
            onFinished = onFinished
        )
    }

    /**
     * Lazy: createPersistentInputSurface runs once, on the first startRecording, and later
     * recordings reuse that surface.
     */
    val surface: Lazy<Surface> = lazy {
        MediaCodec.createPersistentInputSurface()
    }

    constructor(context: Context, mediaProfile: MediaProfile, onFinished: CameraLaunchAction) {
        this.context = context
        this.mediaProfile = mediaProfile
        this.onFinished = onFinished
    }
}
