/*
 * Writes the contents of an okio Buffer into an OutputStream segment by segment, checking the
 * shared SocketTimeout before each copy. close, flush and timeout pass straight through to the
 * stream or the timeout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.welvono.app

import okio.Sink
import okio.Buffer
import okio.SegmentPool.recycle
import okio.Timeout
import java.io.OutputStream

class TimeoutSink(private val out: OutputStream, private val timeout: SocketTimeout) : Sink {
    override fun close() {
        out.close()
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun flush() {
        out.flush()
    }

    override fun write(source: Buffer, byteCount: Long) {
        ByteUtils.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        // Each pass copies at most the readable part of the head segment. For example, with 10
        // bytes remaining and 4 readable in the head, it copies 4 and then continues with the next
        // segment.
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy.toLong()
            // A fully read head is unlinked from the buffer and returned to the segment pool, so
            // it must not be touched afterwards.
            if (head.pos == head.limit) {
                source.head = head.pop()
                recycle(head)
            }
        }
    }

    override fun toString(): String {
        return "sink($out)"
    }
}
