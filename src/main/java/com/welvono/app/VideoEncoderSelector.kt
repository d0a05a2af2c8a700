/*
 * Picks the device's video encoders that can take the requested codec from an input surface, and
 * pairs each one with a MediaFormat sized, rated and configured to fit that encoder's limits.
 * findEncoders filters every codec in the MediaCodecList by MIME support, encoder role, hardware
 * or software kind through isHardwareEncoder, and surface color format. It then derives a size
 * that keeps the requested aspect ratio within the encoder's width and height limits and rounds
 * both dimensions to even values. The result follows codec list order and is empty when no encoder
 * matches.
 */
package com.welvono.app

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import java.util.Locale

internal object VideoEncoderSelector {
    fun findEncoders(
        encodingProfileVideo: VideoQuality,
        hardwareAccelerated: Boolean,
    ): ArrayList<Pair<MediaCodecInfo, MediaFormat>> {
        val mimeType = encodingProfileVideo.codec.getMimeType()
        // ALL_CODECS also includes codecs that REGULAR_CODECS leaves out, so more candidates reach
        // the filter.
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        val suitableCodecs =
            codecList.codecInfos
                .filter { codecInfo ->
                    var suitable = false
                    try {
                        // getCapabilitiesForType throws for a MIME type the codec does not handle;
                        // runCatching turns that into null, which drops the codec.
                        val capabilities =
                            runCatching { codecInfo.getCapabilitiesForType(mimeType) }.getOrNull()
                        suitable =
                            capabilities != null &&
                                codecInfo.isEncoder &&
                                hardwareAccelerated == codecInfo.isHardwareEncoder &&
                                capabilities.colorFormats.any {
                                    // Surface color format is required because the resulting
                                    // format is configured for input from a surface.
                                    it == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                                }
                    } catch (e: IllegalArgumentException) {
                    }
                    suitable
                }

        val list =
            suitableCodecs.map { codecInfo ->
                val editCapabilities = codecInfo.getCapabilitiesForType(mimeType)
                val videoCapabilities = editCapabilities.videoCapabilities

                var positivityFactorX: Int
                var positivityFactorY: Int

                // Height is above the encoder's maximum, so height is clamped and width is scaled
                // to match: a 1080x1920 request with a maximum height of 1080 gives width
                // 1080*1080/1920 = 607 after integer division.
                if (videoCapabilities.supportedHeights.upper < encodingProfileVideo.size.height) {
                    if (videoCapabilities.supportedHeights.upper >= encodingProfileVideo.size.width) {
                        videoCapabilities.supportedWidths.upper
                        encodingProfileVideo.size.height
                    }

                    videoCapabilities.supportedHeights.upper
                    videoCapabilities.supportedWidths.upper

                    // Clamp the height to the encoder maximum and scale the width to keep the aspect ratio
                    positivityFactorY = videoCapabilities.supportedHeights.upper
                    positivityFactorX =
                        encodingProfileVideo.size.width
                            .times(videoCapabilities.supportedHeights.upper)
                            .div(encodingProfileVideo.size.height)

                    // If the scaled width is out of range, the widest width the encoder allows at
                    // the clamped height is used instead, which can change the aspect ratio.
                    if (!videoCapabilities.supportedWidths.contains(positivityFactorX)) {
                        positivityFactorX = videoCapabilities.getSupportedWidthsFor(positivityFactorY).upper
                    }
                } else if (videoCapabilities.supportedWidths.upper < encodingProfileVideo.size.width) {
                    positivityFactorX = videoCapabilities.supportedWidths.upper
                    positivityFactorY =
                        encodingProfileVideo.size.height
                            .times(videoCapabilities.supportedWidths.upper)
                            .div(encodingProfileVideo.size.width)

                    if (!videoCapabilities.supportedHeights.contains(positivityFactorY)) {
                        positivityFactorY = videoCapabilities.getSupportedHeightsFor(positivityFactorX).upper
                    }
                } else {
                    // Both dimensions are within the encoder's upper limits, so the requested size
                    // is used unchanged.
                    positivityFactorX = encodingProfileVideo.size.width
                    positivityFactorY = encodingProfileVideo.size.height
                }

                // Odd dimensions are rounded up to the next even number, so 607 becomes 608.
                if (positivityFactorX % 2 != 0) {
                    positivityFactorX++
                }
                if (positivityFactorY % 2 != 0) {
                    positivityFactorY++
                }

                val mediaFormat =
                    MediaFormat
                        .createVideoFormat(
                            mimeType,
                            positivityFactorX,
                            positivityFactorY,
                        ).apply {
                            // Variable bitrate is requested, and the bitrate is capped at the
                            // encoder's maximum: a 20000000 request against an upper bound of
                            // 12000000 uses 12000000.
                            setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
                            setInteger(
                                MediaFormat.KEY_COLOR_FORMAT,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
                            )
                            setInteger(
                                MediaFormat.KEY_BIT_RATE,
                                if (encodingProfileVideo.bitrate >
                                    videoCapabilities.bitrateRange.upper
                                ) {
                                    videoCapabilities.bitrateRange.upper
                                } else {
                                    encodingProfileVideo.bitrate
                                },
                            )
                            setInteger(MediaFormat.KEY_FRAME_RATE, encodingProfileVideo.frameRate.fps)
                            // KEY_I_FRAME_INTERVAL is in seconds, so a key frame is requested
                            // about once per second.
                            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                            // Intra refresh is set only when the encoder supports the feature and
                            // the profile's factor is positive; that factor becomes the refresh
                            // period.
                            if (editCapabilities.isFeatureSupported("intra-refresh") && encodingProfileVideo.factor > 0) {
                                setInteger("intra-refresh-period", encodingProfileVideo.factor)
                            }
                        }
                Pair(codecInfo, mediaFormat)
            }

        // Returns a new ArrayList in codec list order.
        return ArrayList(list)
    }

    /**
     * On Q and later, the platform's hardware-accelerated flag decides the result.
     */
    val MediaCodecInfo.isHardwareEncoder: Boolean
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> isHardwareAccelerated

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> !isSoftwareOnly

            // Older API levels: guess software codecs from their names
            else -> with(name.lowercase(Locale.ROOT)) {
                when {
                    // Names starting with arc. count as hardware.
                    startsWith("arc.") -> true

                    // Known software name patterns, and any name starting with neither omx. nor
                    // c2., count as software; every other omx. or c2. name counts as hardware.
                    startsWith("omx.google.") ||
                        startsWith("omx.ffmpeg.") ||
                        (startsWith("omx.sec.") && contains(".sw.")) ||
                        this == "omx.qcom.video.decoder.hevcswvdec" ||
                        startsWith("c2.android.") ||
                        startsWith("c2.google.") ||
                        !startsWith("omx.") && !startsWith("c2.") -> false
                    else -> true
                }
            }
        }

    const val NO_FLAGS = 0

    /**
     * Codec name prefixes in their mixed case, unlike the lowercased names that isHardwareEncoder
     * compares.
     */
    val OMX =
        listOf(
            "OMX.google.aac",
            "OMX.google.h264",
            "OMX.Exynos",
            "OMX.IMG.MSVDX",
            "OMX.IMG.TOPAZ",
            "OMX.Intel",
            "OMX.MS",
            "OMX.MTK",
            "OMX.Nvidia",
            "OMX.allwinner",
            "OMX.amlogic",
            "OMX.hisi",
            "OMX.k3",
            "OMX.qcom",
            "OMX.rk",
            "OMX.sprd",
            "OMX.MTK",
        )
}
