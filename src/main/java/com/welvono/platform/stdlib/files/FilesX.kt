package com.welvono.platform.stdlib.files

import android.content.Context
import java.io.File

/** The application's own directories: files, cache and no-backup files. */
object FilesX {

    // The running application, the same one every Context of the process leads to.
    private val context: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    val files: File get() = context.filesDir

    val cache: File get() = context.cacheDir

    @Suppress("ObjectPropertyName")
    val no_backup: File get() = context.noBackupFilesDir
}
