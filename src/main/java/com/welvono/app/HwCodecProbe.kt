package com.welvono.app

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size

/**
 * The helpers of the HW codec probe (AppInitializerFourthStep): a capability read that the
 * device's API level may not have gives null; the probe's resolution is the 720p frame when the
 * encoder takes it, else the largest the encoder supports; the probe's format is an H.264 video
 * format at that resolution from a surface, 30 fps.
 */
inline fun <T> valueOrNull(read: () -> T): T? = try {
    read()
} catch (e: Throwable) {
    null
}

fun MediaCodecInfo.extractFrameResolutions(mimeType: String): Size {
    val video = getCapabilitiesForType(mimeType).videoCapabilities
    return if (video.isSizeSupported(PROBE_WIDTH, PROBE_HEIGHT)) {
        Size(PROBE_WIDTH, PROBE_HEIGHT)
    } else {
        val width = video.supportedWidths.upper
        Size(width, video.getSupportedHeightsFor(width).upper)
    }
}

fun Size.extractVideoFormat(codec: MediaCodecInfo): MediaFormat {
    val video = codec.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities
    return MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        setInteger(MediaFormat.KEY_BIT_RATE, video.bitrateRange.clamp(width * height * PROBE_FRAME_RATE / 8))
        setInteger(MediaFormat.KEY_FRAME_RATE, PROBE_FRAME_RATE)
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    }
}

private const val PROBE_WIDTH = 1280
private const val PROBE_HEIGHT = 720
private const val PROBE_FRAME_RATE = 30
