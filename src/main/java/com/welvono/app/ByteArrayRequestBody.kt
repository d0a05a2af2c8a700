package com.welvono.app

import okio.BufferedSink

class ByteArrayRequestBody(
    private val contentType: ContentType3?,
    private val bytes: ByteArray,
    private val contentLength: Int,
    private val byteOffset: Int
) : RequestBody() {
    override fun contentLength(): Long {
        return contentLength.toLong()
    }

    override fun contentType(): ContentType3? {
        return this.contentType
    }

    /**
     * Writes contentLength bytes starting at byteOffset. Their sum must not exceed bytes.size.
     */
    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes, byteOffset, contentLength)
    }
}
