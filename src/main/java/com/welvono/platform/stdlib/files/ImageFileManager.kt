/*
 * Creates uniquely named JPEG files in the share folder of the app cache, for filling with
 * saveByteArrayToFile and exposing through getUriToFile.
 */
package com.welvono.platform.stdlib.files

import android.content.Context
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ImageFileManager(
    private val context: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FileManager(dispatcher) {

    /**
     * Names look like picture_<yyyyMMdd_HHmmss>_<random>.jpg; createTempFile adds the random part,
     * so two calls in the same second still get distinct files.
     */
    override fun createEmptyFile(): File? {
        val timeStamp: String = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(PATTERN_DATE_TIME),
        )
        // If mkdirs fails, createTempFile throws IOException and null is returned.
        val dir = File(context.cacheDir, TEMP_SHARE_DIRECTORY).apply { if (!exists()) mkdirs() }

        return try {
            File.createTempFile("picture_${timeStamp}_", ".$DEFAULT_FILE_EXTENSION", dir).apply {
                // Marked for removal when the JVM terminates normally.
                deleteOnExit()
                val logger = Timber.Forest
                logger.tag("ImageFileManager")
                logger.d("Path = ${absolutePath}, isExist = ${exists()}")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val PATTERN_DATE_TIME = "yyyyMMdd_HHmmss"
        const val TEMP_SHARE_DIRECTORY = "share"
        const val DEFAULT_FILE_EXTENSION = "jpg"
    }
}
