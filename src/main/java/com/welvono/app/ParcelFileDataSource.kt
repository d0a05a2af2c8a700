/*
 * Holds an optional file descriptor plus source and sink handles for a media item, and closes
 * whichever of them are set.
 */
package com.welvono.app

import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.FileDescriptor
import okio.BufferedSource
import okio.Sink
import okio.Source

class ParcelFileDataSource(
    private val mimeType: String = "",
    private val descriptor: ParcelFileDescriptor? = null,
    private val modeAccess: AccessMode = AccessMode.R,
    extractor: BufferedSource? = null,
): Closeable {
    private var extractor: Source? = extractor
    private var stream: Sink? = null

    /**
     * Throws IllegalStateException when the source was built without a descriptor.
     */
    fun getFileDescriptor(): FileDescriptor = descriptor?.fileDescriptor
        ?: error("FileDescriptor not supported http")

    /**
     * Resources are closed in the order descriptor, extractor, stream. If one close throws, the
     * later ones are not reached.
     */
    override fun close() {
        descriptor?.close()
        extractor?.close()
        stream?.close()
    }
}
