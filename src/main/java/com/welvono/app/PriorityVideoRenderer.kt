/*
 * A video renderer that adds a codec priority to the decoder's MediaFormat, plus frame rate and
 * operating rate when they are given. A caller can also switch off buffer dropping through
 * dropCheck, which is consulted by both drop decisions. The fixed values 50 and 20.0f are passed
 * on to MediaCodecVideoRenderer as they stand.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaFormat
import android.os.Handler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.DefaultMediaCodecAdapterFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

class PriorityVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    private val priority: Int,
    private val frameRate: Int?,
    private val operatingRate: Int?,
) : MediaCodecVideoRenderer(
    context,
    DefaultMediaCodecAdapterFactory(),
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    50,
    20.0f,
) {
    /**
     * While this returns true, both drop checks below answer false, so late buffers are kept
     * rather than dropped. It is evaluated on every call, so it can change during playback. The
     * default of false keeps the base behavior.
     */
    var dropCheck: () -> Boolean = { false }

    @Suppress("LongParameterList")
    override fun getMediaFormat(
        format: Format,
        codecMimeType: String,
        codecMaxValues: CodecMaxValues,
        codecOperatingRate: Float,
        deviceNeedsNoPostProcessWorkaround: Boolean,
        tunnelingAudioSessionId: Int,
    ): MediaFormat {
        return super.getMediaFormat(
            format,
            codecMimeType,
            codecMaxValues,
            codecOperatingRate,
            deviceNeedsNoPostProcessWorkaround,
            tunnelingAudioSessionId,
        ).apply {
            // Priority is always set. Frame rate and operating rate are set only when non-null;
            // otherwise whatever the base format holds for those keys remains.
            setInteger(MediaFormat.KEY_PRIORITY, priority)
            frameRate?.let { setInteger(MediaFormat.KEY_FRAME_RATE, it) }
            operatingRate?.let { setInteger(MediaFormat.KEY_OPERATING_RATE, it) }
        }
    }

    /**
     * Returning false skips dropping ahead to the next keyframe.
     */
    override fun shouldDropBuffersToKeyframe(earlyUs: Long, elapsedRealtimeUs: Long, isLastBuffer: Boolean): Boolean {
        if (dropCheck()) {
            return false
        }
        return super.shouldDropBuffersToKeyframe(earlyUs, elapsedRealtimeUs, isLastBuffer)
    }

    /**
     * Returning false renders the output buffer instead of dropping it.
     */
    override fun shouldDropOutputBuffer(earlyUs: Long, elapsedRealtimeUs: Long, isLastBuffer: Boolean): Boolean {
        if (dropCheck()) {
            return false
        }
        return super.shouldDropOutputBuffer(earlyUs, elapsedRealtimeUs, isLastBuffer)
    }
}
