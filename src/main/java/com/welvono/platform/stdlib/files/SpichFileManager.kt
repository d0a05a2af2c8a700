/*
 * Manages MP4 files in the app's private storage. It creates and copies timestamped files in
 * filesDir/video, builds download and cache paths from URI strings, deletes files by URI and opens
 * read-only descriptors through the content resolver.
 */
package com.welvono.platform.stdlib.files

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SpichFileManager(
    private val context: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FileManager(dispatcher) {

    /**
     * Uses the same naming as the image manager, giving video_<timestamp>_<random>.mp4 in
     * filesDir/video; the file is not marked for deletion on exit, and null is returned on
     * IOException.
     */
    override fun createEmptyFile(): File? {
        val timeStamp: String = LocalDateTime
            .now()
            .format(DateTimeFormatter.ofPattern(PATTERN_DATE_TIME))

        val dir = File(context.filesDir, DIRECTORY).apply { if (!exists()) mkdirs() }

        return try {
            File.createTempFile("video_${timeStamp}_", ".$DEFAULT_FILE_EXTENSION", dir)
        } catch (error: IOException) {
            error.printStackTrace()
            null
        }
    }

    /**
     * Throws IllegalStateException when no target can be created. Overwrite is needed because
     * createTempFile has already made the target, so copyTo would otherwise fail.
     */
    fun copyFile(from: File): File {
        val to = createEmptyFile() ?: error("Error while creating file")
        from.copyTo(target = to, overwrite = true)
        return to
    }

    /**
     * Uses the context passed in, not the stored one; an existing file with that name is deleted
     * and then created again empty.
     */
    fun createFileByName(context: Context, name: String, extension: String): File {
        val shareDirectory = File(context.filesDir, TEMP_SHARE_DIRECTORY)

        shareDirectory.mkdirs()

        return File(shareDirectory, "$name.$extension").apply {
            if (exists()) delete()
            createNewFile()
        }
    }

    /**
     * Content URIs go to the resolver and file URIs are deleted by path; any other scheme, or a
     * missing one, does nothing.
     */
    fun deleteFile(uri: Uri) {
        val contentResolver = context.contentResolver

        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> contentResolver.delete(uri, null, null)
            ContentResolver.SCHEME_FILE -> {
                val path: Path? = uri.path?.let { Paths.get(it) }
                path?.let { Files.deleteIfExists(it) }
            }
        }
    }

    fun getAssetFileDescriptor(path: Uri): AssetFileDescriptor? {
        val mode = "r"
        val contentResolver: ContentResolver = context.contentResolver
        return contentResolver.openAssetFileDescriptor(path, mode)
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the provider's
     * configured paths.
     */
    fun getAssetFileDescriptor(file: File): AssetFileDescriptor? {
        val mode = "r"
        val contentResolver: ContentResolver = context.contentResolver
        val path: Uri = getUriToFile(file)
        return contentResolver.openAssetFileDescriptor(path, mode)
    }

    /**
     * Maps a URI string to cacheDir/video plus its last segment, so a/b/clip.mp4 gives
     * cacheDir/video/clip.mp4.
     */
    fun getCacheFileFromPath(filePath: String): File {
        val file = File(context.cacheDir, DIRECTORY)
        return File(file, filePath.toUri().lastPathSegment.toString())
    }

    /**
     * Does the same mapping under filesDir/video, so a/b/clip.mp4 gives filesDir/video/clip.mp4.
     * It creates the folder but not the file, and throws when the string has no last segment.
     */
    fun getSpichDownloadPath(spichAssetPath: String): String {
        val lastPathSegment = spichAssetPath.toUri().lastPathSegment
            ?: error("Can not parse string to uri $spichAssetPath")

        val downloadDirectory = File(context.filesDir, DIRECTORY)
        if (!downloadDirectory.exists()) downloadDirectory.mkdirs()
        return File(downloadDirectory, lastPathSegment).absolutePath
    }

    fun getUriToFile(file: File): Uri = getUriToFile(file, context)

    fun getUriToFile(filePath: String): Uri = getUriToFile(File(filePath), context)

    companion object {
        const val DIRECTORY = "video"
        const val DEFAULT_FILE_EXTENSION = "mp4"
        private const val PATTERN_DATE_TIME = "yyyyMMdd_HHmmss"
        private const val TEMP_SHARE_DIRECTORY = "share"
    }
}
