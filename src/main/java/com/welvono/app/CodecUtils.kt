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

/**
 * Implements both HostResolver and ValueConverter as a single process-wide object.
 */
object CodecUtils : HostResolver, ValueConverter {

    @JvmField
    var sharedState: SharedState? = null

    @JvmField
    var current: CodecUtils? = null

    @JvmField
    val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    @JvmField
    var ROUNDED_IMAGE_ATTRS = intArrayOf(
        android.R.attr.scaleType,
        R.attr.riv_border_color,
        R.attr.riv_border_width,
        R.attr.riv_corner_radius,
        R.attr.riv_corner_radius_bottom_left,
        R.attr.riv_corner_radius_bottom_right,
        R.attr.riv_corner_radius_top_left,
        R.attr.riv_corner_radius_top_right,
        R.attr.riv_mutate_background,
        R.attr.riv_oval,
        R.attr.riv_tile_mode,
        R.attr.riv_tile_mode_x,
        R.attr.riv_tile_mode_y
    )

    /**
     * Accepts either letter case, e.g. 'c' -> 12 and 'F' -> 15. Any other character throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun hexDigitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    /**
     * Tries the encoders from findEncoders(true) first and falls back to findEncoders(false) only
     * if none of them configures. A codec that fails creation or configuration is skipped, and
     * IllegalStateException is thrown when no codec succeeds.
     */
    @JvmStatic
    fun createEncoder(profile: MediaProfile2, surface: Surface): MediaCodec {
        val format = profile.quality.format
        try {
            var mediaCodec: MediaCodec? = null
            val encoders = profile.quality.findEncoders(true)
            // The first encoder that can be configured for the format wins
            for (codecInfoPair in encoders) {
                val codecInfo = codecInfoPair.first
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

            if (mediaCodec == null) {
                var optFormat: MediaCodec? = null
                val optEncoders = profile.quality.findEncoders(false)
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

                if (optFormat == null) {
                    throw IllegalStateException("Can't find optional codec")
                }
                mediaCodec = optFormat
            }

            // MediaCodec requires the input surface to be set after configure and before start.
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
     * Walks the whole parent chain, not only the direct parent. The receiver itself is never
     * checked.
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

    /**
     * Does nothing unless the main database file exists in the default location. Companion files
     * that are absent are skipped, and the result of renameTo is not checked.
     */
    @JvmStatic
    fun migrateWorkDatabase(context: Context) {
        val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
        if (defaultDatabasePath.exists()) {
            val migratedPath = File(NoBackupDirectory.get(context), "androidx.work.workdb")

            // The database file and its companion files, each mapped to its new location
            val table = WorkDatabasePaths.EXTRA_FILE_SUFFIXES.associate { suffix ->
                File(defaultDatabasePath.path + suffix) to File(migratedPath.path + suffix)
            } + (defaultDatabasePath to migratedPath)

            for ((databaseBackgroundWorkAccountAppProcess, databaseDeviceProtectedStorageContext) in table) {
                if (databaseBackgroundWorkAccountAppProcess.exists()) {
                    databaseBackgroundWorkAccountAppProcess.renameTo(databaseDeviceProtectedStorageContext)
                }
            }
        }
    }

    /**
     * InetAddress.getAllByName can throw NullPointerException, so it is rethrown as
     * UnknownHostException with the cause kept. Callers then only need to handle lookup failures.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }

    /**
     * Input that is null or not Hashable throws instead of converting.
     */
    override fun convert(`object`: Any?): Any {
        val obj = `object` as Hashable
        return obj.hashValue()
    }
}
