package com.welvono.app

import android.content.Context
import android.media.MediaCodec
import android.view.Surface
import java.io.FileDescriptor
import java.util.concurrent.locks.ReentrantLock as n70

class VideoRecorder {

    var recorder: ScreenRecorder? = null
    val mutex = n70()

    val onFinished: () -> Unit
    val context: Context
    val mediaProfile: MediaProfile
    val mediaFileMode = MediaFileMode.VIDEO_AND_AUDIO

    /**
     * Any running recorder is stopped before a new one is created, so only one writes at a time.
     */
    fun startRecording(outputFileDescriptor: FileDescriptor) {
        recorder?.stop()
        recorder = ScreenRecorder(
            context = context,
            outputFileDescriptor = outputFileDescriptor,
            mediaProfile = mediaProfile,
            mediaFileMode = mediaFileMode,
            sourceSurface = surface,
            onFinished = onFinished
        )
    }

    /**
     * Created on first access and then reused as the video source for every later recording.
     */
    val surface: Surface by lazy {
        MediaCodec.createPersistentInputSurface()
    }

    constructor(context: Context, mediaProfile: MediaProfile, onFinished: CameraLaunchAction) {
        this.context = context
        this.mediaProfile = mediaProfile
        this.onFinished = { onFinished.invoke() }
    }
}
