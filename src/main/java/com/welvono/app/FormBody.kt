/*
 * Represents an application/x-www-form-urlencoded body built from names and values that are
 * already encoded. contentLength and writeTo share writeOrCountBytes, which lays out the pairs as
 * name=value joined by '&'. Counting serializes into a throwaway Buffer, while writing goes
 * straight to the sink's buffer. Builder.add encodes raw pairs with canonicalize.
 */
package com.welvono.app

import okio.Buffer
import okio.BufferedSink
import okhttp3.HttpUrl
import okhttp3.MediaType
import java.nio.charset.Charset

class FormBody(
    encodedNames: ArrayList<String>,
    encodedValues: ArrayList<String>
) : RequestBody() {

    /**
     * writeOrCountBytes reads both lists by the same index, so encodedValues needs at least as
     * many entries as encodedNames.
     */
    private val encodedNames = encodedNames.toImmutableList()
    private val encodedValues = encodedValues.toImmutableList()

    override fun contentType(): MediaType {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
        return writeOrCountBytes(null, true)
    }

    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }


    private fun writeOrCountBytes(
        sink: BufferedSink?,
        countBytes: Boolean
    ): Long {
        var byteCount: Long = 0L

        // When counting, a fresh Buffer leaves any sink untouched. When writing, sink must be
        // non-null.
        val buffer = if (countBytes) Buffer() else sink!!.buffer()

        val size = encodedNames.size
        for (index in 0 until size) {
            if (index > 0) {
                buffer.writeByte('&'.code)
            }
            buffer.writeUtf8(encodedNames[index])
            buffer.writeByte('='.code)
            buffer.writeUtf8(encodedValues[index])
        }

        if (countBytes) {
            // Names [a, b] and values [1, 2] give "a=1&b=2", so 7 bytes. In write mode byteCount
            // stays 0.
            byteCount = buffer.size.also { buffer.clear() }
        }

        return byteCount
    }

    /** A builder for `application/x-www-form-urlencoded` request bodies. */
    class Builder @JvmOverloads constructor(private val charset: Charset? = null) {
        private val names = mutableListOf<String>()
        private val values = mutableListOf<String>()

        /** Add new key-value pair. */
        fun add(
            name: String,
            value: String
        ) {

            names += HttpUrl.Companion.canonicalize(
                name,
                encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                plusIsSpace = true,
                charset = charset
            )
            values += HttpUrl.Companion.canonicalize(
                value,
                encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                plusIsSpace = true,
                charset = charset
            )
        }
    }

    companion object {
        private val CONTENT_TYPE = MediaType.a("application/x-www-form-urlencoded")
    }
}
