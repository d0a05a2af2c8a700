/*
 * Holds a request line, headers and chunk sizes read from a socket, plus any IOException met while
 * reading. At construction it reads the TLS handshake on an SSLSocket. For a non-empty request
 * line it also builds a URL from the socket's local host and port and parses it with OkHttp's
 * HttpUrl.Builder; the file-level suppression allows these internal OkHttp references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import okhttp3.Headers
import okio.Buffer
import okhttp3.Handshake.Companion.handshake
import okhttp3.HttpUrl.Builder
import java.io.IOException
import java.net.Inet6Address
import java.net.Socket
import javax.net.ssl.SSLSocket

/**
 * An HTTP request read from a socket.
 */
class HttpRequestHead(
  /** The first line of the HTTP/1.x request, such as "`GET / HTTP/1.1`".  */
  val requestLine: String,
  /** The HTTP request headers. */
  val headers: Headers,
  val chunkSizes: List<Int>,
  body: Buffer,
  socket: Socket,
  ioException: IOException?
) {
  init {
    // Reads the TLS session and parses the URL eagerly; neither result is kept.
    if (socket is SSLSocket) {
      try {
        val sslSocket: SSLSocket = socket
        sslSocket.session.handshake()
      } catch (e: IOException) {
        // A handshake failure surfaces from the constructor as IllegalArgumentException carrying
        // the IOException as cause.
        throw IllegalArgumentException(e)
      }
    }
    if (requestLine.isNotEmpty()) {
      // For "GET /a HTTP/1.1": methodDelimiter is 3, targetStart 4, targetDelimiter 6, so target
      // is "/a".
      val methodDelimiter = requestLine.indexOf(' ')
      val targetStart = methodDelimiter + 1
      val targetDelimiter = requestLine.indexOf(' ', targetStart)

      requestLine.substring(0, methodDelimiter)
      val target = requestLine.substring(targetStart, targetDelimiter)
      val targetWithLeadingSlash = if (target.startsWith("/")) target else "/"

      val scheme = if (socket is SSLSocket) "https" else "http"

      val localAddress = socket.localAddress
      val host = localAddress.hostName
      val hostWithPort = if (localAddress is Inet6Address && ':' in host) {
        "[$host]"
      } else {
        host
      }
      val port = socket.localPort

      var url: String
      try {
        url = "$scheme://$hostWithPort:$port$targetWithLeadingSlash"
        val httpUrl = Builder()
        httpUrl.parse(null, url)
        val builtUrl = httpUrl.build()
      } catch (t: IllegalArgumentException) {
        // An invalid URL is ignored.
      }
    }
  }

  val ioException: IOException? = ioException

  /**
   * Leaves the request line empty, so init skips the URL step and only reads the TLS handshake.
   */
  constructor(headers: Headers, body: Buffer, i: Int, socket: Socket) : this("", headers, emptyList<Int>(), body, socket, null)

  override fun toString(): String {
    val temp = requestLine
    return temp
  }
}
