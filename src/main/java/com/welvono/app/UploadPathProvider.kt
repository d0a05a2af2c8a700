package com.welvono.app

import android.content.Context
import com.welvono.platform.stdlib.files.SpichFileManager
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths
import java.util.LinkedHashSet

class UploadPathProvider(private val context: Context) {
    private val preferences: WorkScheduler = WorkScheduler.getInstance(context)
    private val fileManager = SpichFileManager(context)

    /**
     * Returns filesDir/upload/<id>, for example .../upload/42, and creates the upload directory if
     * it is missing. The id entry itself is not created.
     */
    fun getUploadPath(id: Long): Path {
        val file = File(context.filesDir, "upload")
        if (!file.exists()) {
            file.mkdirs()
        }
        return Paths.get(file.path, id.toString())
    }

    private val uploadConstraints: JobConstraints = JobConstraints(
        NetworkConstraint.CONNECTED,
        false,
        false,
        false,
        false,
        -1L,
        -1L,
        LinkedHashSet<String>().toSet()
    )
}
