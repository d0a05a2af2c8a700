@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import okio.Sink
import okio.Buffer
import okio.BufferedSink
import okio.Timeout
import java.util.zip.Deflater

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * This sink uses [Deflater] to compress bytes written to it and writes the compressed
 * bytes to the wrapped sink.
 *
 * [flush] uses a sync flush.
 */
class DeflaterOutputSink(sink: Buffer, private val deflater: Deflater) :
    Sink {
    /**
     * The wrapped sink, promoted to a buffered sink.
     */
    private val sink: BufferedSink = ComponentLocator.wrap(sink)
    private var closed = false

    @IgnoreJRERequirement
    internal fun deflate(syncFlush: Boolean) {
        val buffer: Buffer = sink.buffer
        while (true) {
            // Takes a tail segment with at least one free byte. The deflater fills the rest of it,
            // up to the 8192-byte segment size.
            val s = buffer.writableSegment(1)
            val result = if (syncFlush) {
                deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(s.data, s.limit, 8192 - s.limit)
            }
            // A zero result while input is still pending means more output remains, so the loop
            // continues. It returns only when the deflater needs input.
            if (result > 0) {
                s.limit += result
                buffer.size += result.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    override fun close() {
        if (closed) return
        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            // After finish(), this drains the remaining compressed output.
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            // end() releases the deflater's native memory. All three steps run, and only the first
            // failure is rethrown.
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // This is set even after a failure, so a second close does nothing.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun flush() {
        // SYNC_FLUSH pushes out all compressed data for the input so far without ending the
        // stream.
        deflate(true)
        sink.flush()
    }

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // At most one segment is fed at a time. setInput keeps a reference to the array, and
            // deflate runs until the deflater needs input before the segment is consumed or
            // recycled.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)
            deflate(false)
            source.size -= toDeflate
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remaining -= toDeflate
        }
    }

    override fun toString(): String = "DeflaterSink($sink)"
}
