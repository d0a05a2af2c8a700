/*
 * Streams a file as an HTTP request body, reporting the file's current size as its length and
 * closing the file source after writing.
 */
package com.welvono.app

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class FileRequestBody(
    val file: File,
    val contentType: MediaType?
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.source().use {
            sink.writeAll(it)
        }
    }
}
