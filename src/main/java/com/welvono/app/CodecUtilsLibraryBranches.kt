package com.welvono.app

import android.content.Context
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException

// Out of the build: CodecUtils' members that copy library internals (WorkManager's move of its
// database, OkHttp's system DNS lookup, RoundedImageView's attributes, a request body converter);
// the served libraries run their own code and no app job calls these.
/**
 * Implements both HostResolver and ValueConverter as a single process-wide object.
 */
object CodecUtilsLibraryBranches : HostResolver, ValueConverter {

    @JvmField
    var sharedState: SharedState? = null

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
