/*
 * An OkHttp request body that sends a fixed ByteString with the given media type; its length is
 * the byte count, so every write emits the same bytes.
 */
package com.welvono.app

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString

class ContentRequestBody(
    private val contentType: MediaType,
    private val content: ByteString
) : RequestBody() {
    override fun contentLength() = content.size.toLong()
    override fun contentType() = contentType
    override fun writeTo(sink: BufferedSink) {
        sink.write(content)
    }
}
