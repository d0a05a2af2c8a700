/*
 * Provides upload helpers: a per-id path under the app's private upload directory, a WorkManager
 * instance, network constraints for upload work, and deletion of a source file once its upload
 * completes.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.welvono.platform.stdlib.files.SpichFileManager
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths
import java.util.LinkedHashSet

class UploadPathProvider(val context: Context) {
    val preferences: WorkManager = WorkManager.getInstance(context)
    private val fileManager = SpichFileManager(context)

    fun getUploadPath(id: Long): Path {
        // The upload directory is created on demand; the returned path names the id inside it, but
        // the file itself is not created.
        val file = File(context.filesDir, "upload")
        if (!file.exists()) {
            file.mkdirs()
        }
        return Paths.get(file.path, id.toString())
    }

    /**
     * Only a connected network is required; the other flags are off and no content URI triggers
     * are set.
     */
    val uploadConstraints: Constraints = Constraints(
        NetworkType.CONNECTED,
        false,
        false,
        false,
        false,
        -1L,
        -1L,
        LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
    )

    /**
     * Runs once the backend has the whole upload of the session: the source that was copied for
     * it is deleted.
     */
    fun completeUpload(sessionDate: Long, sourceUri: Uri) {
        fileManager.deleteFile(sourceUri)
    }
}
