/*
 * Holds codec helpers: hex digit tables, creation of a MediaCodec video encoder bound to an input
 * Surface, and a check on a fragment's ancestors. createEncoder asks VideoEncoderSelector for
 * candidates twice. The first pass passes true and the second passes false, and only the second
 * pass runs if no first-pass codec can be configured. Each candidate is created and configured in
 * turn, and the first one that configures without throwing is returned.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import androidx.fragment.app.Fragment
import com.welvono.platform.services.models.SecurityTokenDto
import com.welvono.platform.services.models.UserRole
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException

object CodecUtils {

    @JvmField
    var current: CodecUtils? = null

    /**
     * Indexed by nibble value, so HEX_DIGITS[11] is 'b'.
     */
    @JvmField
    val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Accepts either case: 'b' and 'B' both give 11. Any other character throws instead of
     * returning a sentinel.
     */
    @JvmStatic
    fun hexDigitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    @JvmStatic
    fun createEncoder(profile: MediaProfile, surface: Surface): MediaCodec {
        val format = profile.video.format
        try {
            var mediaCodec: MediaCodec? = null
            val encoders = VideoEncoderSelector.findEncoders(profile.video, true)
            // The first encoder that can be configured for the format wins
            for (codecInfoPair in encoders) {
                val codecInfo = codecInfoPair.first
                // Any exception from creating or configuring this codec is swallowed and yields
                // null, so a failing candidate is skipped instead of aborting the search.
                mediaCodec = try {
                    MediaCodec.createByCodecName(codecInfo.name).also {
                        it.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    }
                } catch (e: Exception) {
                    null
                }
                if (mediaCodec != null) {
                    break
                }
            }

            // The fallback pass runs only when no candidate from the first list configured
            // successfully.
            if (mediaCodec == null) {
                var optFormat: MediaCodec? = null
                val optEncoders = VideoEncoderSelector.findEncoders(profile.video, false)
                for (codecInfoPair in optEncoders) {
                    val codecInfo = codecInfoPair.first
                    optFormat = try {
                        MediaCodec.createByCodecName(codecInfo.name).also {
                            it.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                        }
                    } catch (ignored: Exception) {
                        null
                    }
                    if (optFormat != null) {
                        break
                    }
                }

                // If neither list produced a working codec, this exception is thrown and is not
                // wrapped by the IOException handler below.
                if (optFormat == null) {
                    throw IllegalStateException("Can't find optional codec")
                }
                mediaCodec = optFormat
            }

            // The surface is attached after configure, as MediaCodec requires for an encoder input
            // surface.
            mediaCodec.setInputSurface(surface)
            return mediaCodec
        } catch (e: IOException) {
            throw java.lang.IllegalStateException(
                "Error init encoder of mimeType=" + format.getString(MediaFormat.KEY_MIME),
                e
            )
        }
    }

    /**
     * Walks up the parentFragment chain, starting from the direct parent, and returns true at the
     * first TargetFragment ancestor. The fragment itself is not checked.
     */
    @JvmStatic
    fun Fragment.isNestedInTargetFragment(): Boolean {
        var parent = parentFragment
        while (parent != null) {
            if (parent is TargetFragment) {
                return true
            }
            parent = parent.parentFragment
        }
        return false
    }

}
