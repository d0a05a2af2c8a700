package com.welvono.app

import java.io.File
import okhttp3.MediaType
import com.welvono.app.RequestBody
import com.welvono.app.BufferedSink
import okio.source

class FileRequestBody(
    val file: File,
    val contentType: MediaType?
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        // use closes the file source even if the write fails; each call opens a fresh source.
        file.source().use {
            sink.writeAll(it)
        }
    }
}
