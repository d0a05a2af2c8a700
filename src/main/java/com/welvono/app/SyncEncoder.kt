/*
 * Builds the output writer for one recording from the file mode and attaches encoders that share
 * it; onFinished is handed to the writer.
 */
package com.welvono.app

import java.io.FileDescriptor

class SyncEncoder(
    fileDescriptor: FileDescriptor,
    profile: MediaProfile,
    mediaFileMode: MediaFileMode,
    val onFinished: Function0<Unit>,
    private val errorHandler: OnErrorReference?
) {
    internal val mediaMuxer: VideoEncoder2
    var videoEncoder: VideoEncoder? = null
        private set

    init {
        val muxer: MediaMuxerWrapper
        // Taken together, the two clauses hold only for AUDIO_ONLY, which gets an ADTS writer; for
        // example, VIDEO_AND_AUDIO passes the first clause but fails the second, so it goes to
        // MediaMuxerWrapper2 along with the error handler.
        if ((mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO || mediaFileMode == MediaFileMode.AUDIO_ONLY) &&
            mediaFileMode != MediaFileMode.VIDEO_AND_AUDIO && mediaFileMode != MediaFileMode.VIDEO_ONLY
        ) {
            muxer = AdtsFileWriter(fileDescriptor, onFinished)
        } else {
            muxer = MediaMuxerWrapper2(fileDescriptor, onFinished, mediaFileMode, errorHandler)
        }
        mediaMuxer = VideoEncoder2(profile, muxer)
        // videoEncoder stays null in every mode except VIDEO_AND_AUDIO.
        if (mediaFileMode == MediaFileMode.VIDEO_AND_AUDIO) {
            videoEncoder = VideoEncoder(profile, muxer)
        }
    }
}
