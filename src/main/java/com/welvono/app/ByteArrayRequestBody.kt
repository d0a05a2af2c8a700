/*
 * Exposes a slice of a byte array as an OkHttp request body whose length is the slice length.
 */
package com.welvono.app

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ByteArrayRequestBody(
    private val contentType: MediaType?,
    private val bytes: ByteArray,
    private val contentLength: Int,
    private val byteOffset: Int
) : RequestBody() {
    override fun contentLength(): Long {
        return contentLength.toLong()
    }

    override fun contentType(): MediaType? {
        return this.contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // Writes contentLength bytes starting at byteOffset, so that range must lie within bytes.
        sink.write(bytes, byteOffset, contentLength)
    }
}
