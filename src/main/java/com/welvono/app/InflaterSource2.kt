/*
 * Pairs an in-memory buffer with a raw-deflate Inflater (nowrap, no zlib header), so bytes written
 * into source can be read back inflated through inflaterSource, and closing closes that source.
 */
package com.welvono.app

import okio.InflaterSource
import okio.Buffer
import okio.buffer
import java.io.Closeable
import java.io.IOException
import java.util.zip.Inflater

class InflaterSource2(val usesGzipHeader: Boolean) : Closeable {
    val source = Buffer()

    val inflater = Inflater(/* nowrap= */ true)
    val inflaterSource = InflaterSource((source as okio.Source).buffer(), inflater)

    @Throws(IOException::class)
    override fun close() {
        inflaterSource.close()
    }
}
