/*
 * Creates empty files in a share folder under the app cache and turns them into content URIs
 * through the app's FileProvider authority.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.welvono.platform.stdlib.files.FilesX
import com.welvono.platform.xcore.APPLICATION_ID
import java.io.File
import java.io.IOException

object FileShareUtils {

    private val authority = "$APPLICATION_ID.fileprovider"
    @Throws(IOException::class)
    fun createShareFile(name: String, extension: String): File {
        return File(FilesX.cache, "share").let {
            it.mkdirs()
            val newFile = File(it, "$name.$extension")
            // An existing file with the same name is deleted first, so each call returns a new,
            // empty file.
            if (newFile.exists())
                newFile.delete()
            newFile.createNewFile()
            newFile
        }
    }

    fun getShareUri(file: File, context: Context): Uri {
        return FileProvider.getUriForFile(context, authority, file)
    }
}
