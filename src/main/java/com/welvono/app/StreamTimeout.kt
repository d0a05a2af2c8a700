/*
 * Drops the pushed data for one HTTP/2 stream. computeSize skips byteCount bytes, sends RST_STREAM
 * with CANCEL, and removes the stream id from currentPushRequests while holding the connection
 * lock. It returns -1 whether or not an IOException occurs.
 */
package com.welvono.app

import okio.BufferedSource
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import java.io.IOException

/** Discards the pushed data of a stream and cancels that stream. */
internal class StreamTimeout(
  name: String,
  private val connection: Http2Connection,
  private val streamId: Int,
  private val source: BufferedSource,
  private val byteCount: Int,
  finished: Boolean,
) : NamedBase(name, true) {
  override fun computeSize(): Long = try {
    source.skip(byteCount.toLong())

    connection.writer.rstStream(streamId, ErrorCode.CANCEL)
    synchronized(connection) {
      connection.currentPushRequests -= streamId
    }
    -1L
  } catch (ignored: IOException) {
    -1L
  }
}
