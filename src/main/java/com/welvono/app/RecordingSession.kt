/*
 * Sets up one recording in which video and audio are encoded into separate temporary cache files,
 * each through its own muxer, while a third muxer writes to the caller's output descriptor.
 * SampleWriter receives both temporary descriptors together with that third muxer. mediaFileMode
 * decides which encoders exist: for a track the mode lacks, the encoder stays null and the
 * matching no-flag is true. writeAudioSample feeds audio to the encoder, and deleteOutputFiles
 * removes both temporary files after closing their descriptors.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.view.Surface
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Queue
import com.welvono.platform.xcore.safeClose

open class RecordingSession(
    context: Context,
    val outputFileDescriptor: FileDescriptor,
    profile: MediaProfile,
    val mediaFileMode: MediaFileMode,
    surface: Surface,
    val onFinished: () -> Unit
) {

    open var stopped = false
    val onStopped: (() -> Unit)? = null
    val onError: ((Exception) -> Unit)? = null
    val videoFile: File
    var videoDescriptor: ParcelFileDescriptor
    var videoMuxer: MediaMuxerWrapper2
    /**
     * This is true exactly when videoEncoder was set to null, which happens in every mode other
     * than VIDEO_ONLY and VIDEO_AND_AUDIO.
     */
    var noVideo = false
    var videoEncoder: VideoEncoder3?
    val audioFile: File
    var audioDescriptor: ParcelFileDescriptor
    var audioMuxer: MediaMuxerWrapper2
    var noAudio = false
    var audioEncoder: AudioEncoder?
    val sampleWriter: SampleWriter
    val streamQueueThread: HandlerThread

    init {
        // Muxer for the final output, created when the sample writer is set up
        val mediaMuxerWrapper = lazy {
            MediaMuxerWrapper2(
                outputFileDescriptor,
                LockedInvokeAction(this@RecordingSession),
                mediaFileMode,
                errorHandler = onError, logTag = "MediaMuxer",
            )
        }

        videoFile = File(context.cacheDir, "output-video-" + System.currentTimeMillis() + ".mp4")
        // Both temporary files are opened read-write in every mode, so deleteOutputFiles can close
        // and delete both without checking the mode. A null descriptor makes construction throw.
        videoDescriptor = context.contentResolver
            .openFileDescriptor(Uri.fromFile(videoFile), "rw")!!
        videoMuxer = MediaMuxerWrapper2(
            videoDescriptor.fileDescriptor,
            LockedInvokeAction(this@RecordingSession),
            MediaFileMode.VIDEO_ONLY,
            errorHandler = onError, logTag = "VideoMediaMuxer",
        )
        if (mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO ||
            mediaFileMode == MediaFileMode.VIDEO_ONLY) {
            // The encoder writes into videoMuxer and its temporary video file, not into the final
            // output.
            videoEncoder = VideoEncoder3(profile, surface, videoMuxer, VideoEncoderCallback(this@RecordingSession))
        } else {
            noVideo = true
            videoEncoder = null
        }

        audioFile = File(context.cacheDir, "output-audio-" + System.currentTimeMillis() + ".m4a")
        audioDescriptor = context.contentResolver
            .openFileDescriptor(Uri.fromFile(audioFile), "rw")!!
        audioMuxer = MediaMuxerWrapper2(
            audioDescriptor.fileDescriptor,
            AudioMuxerCallback(this@RecordingSession),
            MediaFileMode.AUDIO_ONLY,
            errorHandler = onError, logTag = "AudioMediaMuxer",
        )
        if (hasAudio()) {
            audioEncoder = AudioEncoder(profile, audioMuxer)
        } else {
            noAudio = true
            audioEncoder = null
        }

        sampleWriter = SampleWriter(videoDescriptor, audioDescriptor, mediaMuxerWrapper.value)
        // Throws IllegalStateException if an audio mode ends up without an encoder.
        if (hasAudio()) checkNotNull(audioEncoder)

        // initialize the audio queue
        val streamQueue: Queue<MediaCodec.BufferInfo> = LinkedList()
        streamQueueThread = HandlerThread("AudioQueue-${System.currentTimeMillis()}")
        streamQueueThread.start()
        val streamQueueHandler = Handler(streamQueueThread.looper)
    }

    fun hasAudio() =
        mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO || mediaFileMode == MediaFileMode.AUDIO_ONLY

    open fun stop() {
        throw NullPointerException()
    }

    fun deleteOutputFiles() {
        audioDescriptor.safeClose()
        videoDescriptor.safeClose()
        // If the audio file cannot be deleted, check throws before the video file is tried, so the
        // video file stays on disk.
        check(audioFile.delete()) { IllegalStateException("file wasn't deleted") }
        check(videoFile.delete()) { IllegalStateException("file wasn't deleted") }
    }

    /**
     * Synchronized on the session, so concurrent callers encode one sample at a time.
     */
    @Synchronized
    fun writeAudioSample(byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // In modes without audio, samples are dropped without any error.
        if (hasAudio() && audioEncoder != null) {
            val byteBufferCopy = byteBuffer.copy()
            // A new BufferInfo with the same offset, size, timestamp and flags is passed on
            // instead of the caller's object.
            val bufferInfoCopy = MediaCodec.BufferInfo()
            bufferInfoCopy.set(
                bufferInfo.offset, bufferInfo.size,
                bufferInfo.presentationTimeUs, bufferInfo.flags
            )
            audioEncoder!!.encode(byteBufferCopy, bufferInfoCopy)
        }
    }
}
