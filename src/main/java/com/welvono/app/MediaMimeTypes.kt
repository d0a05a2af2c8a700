package com.welvono.app

import android.media.MediaFormat

// Audio and video MIME type(s) used in media stream processing.
private val videoMimeTypes = setOf(
    MediaFormat.MIMETYPE_VIDEO_AVC,
    MediaFormat.MIMETYPE_VIDEO_HEVC,
    MediaFormat.MIMETYPE_VIDEO_VP9
)

/**
 * Only these three types count as audio; any other MIME type makes isAudioFormat return false.
 */
private val audioMimeTypes = setOf(
    MediaFormat.MIMETYPE_AUDIO_AAC,
    MediaFormat.MIMETYPE_AUDIO_AMR_WB,
    MediaFormat.MIMETYPE_AUDIO_VORBIS
)

/**
 * Check if the media format is a video format
 */
fun MediaFormat.isVideoFormat(): Boolean = if (containsKey(MediaFormat.KEY_MIME)) {
    // A format with no MIME key yields null, so it counts as neither video nor audio.
    getString(MediaFormat.KEY_MIME)
} else {
    null
}?.let {
    it in videoMimeTypes
} ?: false

/**
 * Check if the media format is a audio format
 */
fun MediaFormat.isAudioFormat(): Boolean = if (containsKey(MediaFormat.KEY_MIME)) {
    getString(MediaFormat.KEY_MIME)
} else {
    null
}?.let {
    it in audioMimeTypes
} ?: false
