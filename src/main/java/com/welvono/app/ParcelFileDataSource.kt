package com.welvono.app

import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.FileDescriptor
import okio.BufferedSource as BufferedInputSource
import okio.Sink as OutputSink
import okio.Source as InputSource

class ParcelFileDataSource(
    private val mimeType: String = "",
    private val descriptor: ParcelFileDescriptor? = null,
    private val modeAccess: AccessMode = AccessMode.R,
    extractor: BufferedInputSource? = null,
): Closeable {
    private var extractor: InputSource? = extractor
    private var stream: OutputSink? = null

    /**
     * Throws IllegalStateException when there is no descriptor.
     */
    fun getFileDescriptor(): FileDescriptor = descriptor?.fileDescriptor
        ?: error("FileDescriptor not supported http")

    /**
     * Each resource closes only if present. If an earlier close throws, the later ones are not
     * reached.
     */
    override fun close() {
        descriptor?.close()
        extractor?.close()
        stream?.close()
    }
}
