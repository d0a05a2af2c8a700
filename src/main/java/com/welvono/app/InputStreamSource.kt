/*
 * Adapts a blocking InputStream to an okio Source. Each read checks the timeout, then copies
 * straight into the sink's tail segment. It never copies more than that segment's free space, so
 * one call may return fewer bytes than requested. At end of stream it drops an empty tail segment,
 * and it reports getsockname assertion errors as IOException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.welvono.app

import okio.Buffer
import okio.isAndroidGetsocknameError
import okio.Source
import okio.Segment
import okio.Timeout
import java.io.IOException
import java.io.InputStream

class InputStreamSource(
  private val input: InputStream,
  private val timeout: Timeout
) : Source {

  override fun close() = input.close()

  override fun timeout() = timeout

  override fun toString() = "${Strings2.newBuilderWith("source(")}$input)"

  override fun read(sink: Buffer, byteCount: Long): Long {
    if (byteCount == 0L) return 0L
    try {
      timeout.throwIfReached()
      val tail: Segment = sink.writableSegment(1)
      // Segments hold 8192 bytes, so a tail at limit 8000 with byteCount 1000 reads at most 192
      // bytes.
      val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        // An empty segment, taken only for this read, is unlinked and recycled so the sink keeps
        // no empty segment.
        if (tail.pos == tail.limit) {
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1L
      }
      tail.limit += bytesRead
      sink.size += bytesRead.toLong()
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Some assertion errors stand for I/O failures and are reported as such
      if (e.isAndroidGetsocknameError) {
        throw IOException(e)
      }
      throw e
    }
  }
}
