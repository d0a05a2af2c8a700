package com.welvono.app

import okio.BufferedSink
import java.nio.charset.Charset

abstract class RequestBody {

    /** Returns the Content-Type header for this body. */
    abstract fun contentType(): ContentType3?

    /**
     * Returns the number of bytes that will be written to `sink` in a call to
     * [writeTo], or -1 if that count is unknown.
     */
    open fun contentLength(): Long {
        // -1 tells callers the length is unknown.
        return -1L
    }

    /** Writes the content of this request to `sink`.  */
    abstract fun writeTo(sink: BufferedSink)

    companion object {

        /**
         * Returns a new request body that transmits `content`. If `contentType` is non-null
         * and lacks a charset, this will use UTF-8.
         */
        fun create(content: String, contentType: ContentType3?): ByteArrayRequestBody {
            // The type is rewritten only when it lacks a charset, so the header names the encoding
            // used. For example, "text/plain" becomes "text/plain; charset=utf-8".
            var resolvedType = contentType
            var charset: Charset = Charsets.UTF_8
            if (contentType != null) {
                val charset1 = contentType.charset(null)
                if (charset1 == null) {
                    charset = Charsets.UTF_8
                    resolvedType = ContentType3.get("$contentType; charset=utf-8")
                } else {
                    charset = charset1
                }
            }
            val bytes = content.toByteArray(charset)
            // Offset 0 and count equal to the array size always lie within bounds, e.g. size 5,
            // offset 0, count 5.
            UtCache.checkOffsetAndCount(bytes.size.toLong(), 0L, bytes.size.toLong())
            // Sends the whole array from offset 0.
            return ByteArrayRequestBody(resolvedType, bytes, bytes.size, 0)
        }

        /** Returns a new request body without a content type that transmits `content`.  */
        @JvmStatic
        fun create(content: ByteArray): ByteArrayRequestBody {
            UtCache.checkOffsetAndCount(content.size.toLong(), 0L, content.size.toLong())
            return ByteArrayRequestBody(null, content, content.size, 0)
        }

    }

}
