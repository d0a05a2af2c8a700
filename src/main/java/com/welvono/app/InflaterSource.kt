/*
 * Streams decompressed bytes from a buffered source into a sink buffer through an Inflater. read
 * loops over inflateInto. inflateInto hands the inflater the unread bytes of the source's head
 * segment and inflates straight into the sink's tail segment. It then skips the consumed input
 * from the source. close ends the inflater and closes the source once.
 */
package com.welvono.app

import okio.Buffer
import okio.Source
import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource : Source {
    val source: BufferedSource2
    val inflater: Inflater
    var bufferBytesHeldByInflater = 0
    var closed = false

    constructor(source: BufferedSourceImpl, inflater: Inflater) {
        this.source = source
        this.inflater = inflater
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        while (true) {
            // Each attempt asks for at most byteCount bytes. A zero result with
            // input left loops to feed the inflater more data.
            val result = inflateInto(sink, byteCount)
            // A zero-byte request returns 0 at once. Otherwise zero output means the inflater
            // wants more input, so the loop retries until there is data, the stream ends or the
            // source runs out.
            if (result > 0 || byteCount == 0L) return result
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    @Throws(EOFException::class)
    fun inflateInto(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (byteCount == 0L) return 0L

        try {
            val tail = sink.writableSegment(1)
            // Caps output at the free space in the tail segment: with limit 8000 and byteCount
            // 1000, at most 192 bytes are written.
            val maxToCopy = byteCount.coerceAtMost((8192 - tail.limit).toLong()).toInt()

            if (inflater.needsInput() && !source.exhausted()) {
                val head = source.buffer.head!!
                bufferBytesHeldByInflater = head.limit - head.pos
                inflater.setInput(head.data, head.pos, bufferBytesHeldByInflater)
            }

            val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)
            if (bufferBytesHeldByInflater != 0) {
                // The difference is the input the inflater consumed: if 100 bytes were held and 30
                // remain, 70 are skipped from the source and 30 stay held.
                val bytesRemaining = bufferBytesHeldByInflater - inflater.remaining
                bufferBytesHeldByInflater -= bytesRemaining
                source.skip(bytesRemaining.toLong())
            }

            if (bytesInflated > 0) {
                tail.limit += bytesInflated
                sink.size += bytesInflated
                return bytesInflated.toLong()
            }

            // A tail segment that received nothing and is still empty is unlinked from the sink
            // and returned to the pool.
            if (tail.pos == tail.limit) {
                sink.head = tail.pop()
                BufferSegmentPool.recycle(tail)
            }
            return 0L
        } catch (e: DataFormatException) {
            throw IOException(e)
        }
    }

    override fun timeout() = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        // Repeated closes return here without touching the inflater or source.
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }
}
