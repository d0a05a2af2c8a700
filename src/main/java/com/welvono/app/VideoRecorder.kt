package com.welvono.app

import android.content.Context
import android.view.Surface
import java.io.FileDescriptor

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
            output = outputFileDescriptor,
            mediaProfile = mediaProfile,
            mediaFileMode = mediaFileMode,
            videoSourceSurface = surface,
            onFinished = onFinished
        )
    }

    /**
     * Created on first access and then reused as the video source for every later recording.
     */
    val surface: Surface by lazy {
        PersistentSurface()
    }

    constructor(context: Context, mediaProfile: MediaProfile, onFinished: CameraLaunchAction) {
        this.context = context
        this.mediaProfile = mediaProfile
        this.onFinished = onFinished
    }
}
