/*
 * Writes byte arrays to files off the caller's thread and turns files into content URIs through
 * FileProvider, using the app package name plus ".fileprovider" as the authority. Subclasses
 * decide where new files go through createEmptyFile, and its result is meant to be passed to
 * saveByteArrayToFile, which does the blocking write on the injected dispatcher.
 */
package com.welvono.platform.stdlib.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.coroutines.resume

abstract class FileManager(
    private val dispatcher:  CoroutineDispatcher,
) {

    /**
     * Returns a new empty file, or null when it cannot be created.
     */
    abstract fun createEmptyFile(): File?

    fun getUriToFile(file: File, context: Context): Uri =
        FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".fileprovider",
            file
        )

    /**
     * Suspends until the write ends, then resumes with true once the bytes are written and
     * flushed, or false for a null file or an IOException.
     */
    suspend fun saveByteArrayToFile(
        bytes: ByteArray,
        file: File?,
    ): Boolean = suspendCancellableCoroutine { continuation ->
        if (file == null) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        // Declared outside the launch so that the cancellation handler below can close the same
        // stream.
        var outputStream: OutputStream? = null
        // The new scope carries the caller's Job, so the write runs as a child job and is
        // cancelled together with the caller.
        CoroutineScope(continuation.context).launch(dispatcher) {
            try {
                outputStream = FileOutputStream(file)
                outputStream?.write(bytes)
                outputStream?.flush()
                outputStream?.close()
                continuation.resume(true)
            } catch (ex: IOException) {
                ex.printStackTrace()
                continuation.resume(false)
            } finally {
                try {
                    outputStream?.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
        continuation.invokeOnCancellation { exception: Throwable? ->
            exception?.printStackTrace()
            try {
                outputStream?.close()
            } catch (closeException: IOException) {
                closeException.printStackTrace()
            }
        }
    }
}
