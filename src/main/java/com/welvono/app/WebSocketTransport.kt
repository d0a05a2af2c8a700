/*
 * Engine.io transport backed by an OkHttp WebSocket. doOpen builds a ws or wss URL from the host,
 * port, path and query, and copies the extra headers into the request. It emits these headers as
 * requestHeaders before the request is built, so listener edits are included, and then opens the
 * socket. doClose closes the socket and drops the reference. write marks the transport unwritable
 * and encodes and sends each packet. After the last encode callback finishes, it restores
 * writability and emits drain.
 */
package com.welvono.app

import java.util.Arrays
import java.util.HashMap
import java.util.TreeMap
import java.util.logging.Logger
import io.socket.engineio.client.Transport
import io.socket.engineio.parser.Packet
import io.socket.engineio.parser.Parser
import io.socket.parseqs.ParseQS
import io.socket.thread.EventThread
import io.socket.yeast.Yeast
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketTransport(options: Transport.Options?) : Transport(options) {
    /**
     * This is null until doOpen runs and again after doClose. write dereferences it without a null
     * check.
     */
    private var socket: WebSocket? = null

    private companion object {
        private val LOGGER = Logger.getLogger(
            io.socket.engineio.client.transports.WebSocket::class.java.name
        )
    }

    override fun doClose() {
        val socket = this.socket
        if (socket != null) {
            // 1000 is the WebSocket normal-closure code.
            socket.close(1000, "")
            this.socket = null
        }
    }

    override fun doOpen() {
        // Keys are case-insensitive, so header names that differ only in letter case collapse into
        // one entry.
        val headers: MutableMap<String, MutableList<String>> = TreeMap(String.CASE_INSENSITIVE_ORDER)
        val requestHeaders = this.extraHeaders
        if (requestHeaders != null) {
            headers.putAll(requestHeaders)
        }

        emit("requestHeaders", headers)

        val factory = if (this.webSocketFactory != null) this.webSocketFactory else OkHttpClient()

        val requestBuilder = Request.Builder()

        var query = this.query
        if (query == null) {
            query = HashMap()
        }
        val schema = if (this.secure) "wss" else "ws"
        // The port is left out when it is not positive or is the default for the scheme. For
        // example, wss with 443 gives "", while wss with 8443 gives ":8443".
        val port = if (this.port > 0 && ("wss" == schema && this.port != 443 || ("ws" == schema && this.port != 80))
        ) ":" + this.port
        else ""

        if (this.timestampRequests) {
            // When a query map is configured, this writes into that same map rather than a copy.
            query[this.timestampParam] = Yeast.yeast()
        }

        var data = ParseQS.encode(query)

        // prefix a non-empty query string with ?
        if (data.isNotEmpty()) {
            data = "?" + data
        }
        // an IPv6 host contains ":" and has to be wrapped in brackets
        val hasColon = this.hostname!!.contains(":")
        requestBuilder.url(
            schema + "://" + (if (hasColon) "[" + this.hostname + "]" else this.hostname) + port + this.path + data
        )

        // Each value of a multi-valued header becomes a separate header on the request.
        for ((header, value) in headers) {
            for (v in value) {
                requestBuilder.addHeader(header, v)
            }
        }

        this.socket = factory!!.newWebSocket(
            requestBuilder.build(),
            object : WebSocketListener() {
            })
    }

    override fun write(packets: Array<Packet<*>>) {
        this.writable = false

        val ref: Runnable = object : Runnable {
            override fun run() {
                val ref = object : Runnable {
                    override fun run() {
                        this@WebSocketTransport.writable = true
                        this@WebSocketTransport.emit("drain")
                    }
                }
                // The drain is deferred to the next EventThread tick instead of running inside the
                // encode callback.
                EventThread.nextTick(ref)
            }
        }
        // A one-element array acts as a counter that the callbacks can decrement. It starts at the
        // packet count, so three packets reach zero on the third callback.
        val total = IntArray(1)
        total[0] = packets.size
        for (packet in packets) {
            // Packets are encoded only while the transport is opening or open, and the loop stops
            // at the first packet found in any other state.
            if (this.readyState == Transport.ReadyState.OPENING || this.readyState == Transport.ReadyState.OPEN) {
                Parser.encodePacket(
                    packet,
                    object : Parser.EncodeCallback<Any> {
                        override fun call(data: Any) {
                            try {
                                if (data is String) {
                                    socket!!.send(data)
                                } else if (data is ByteArray) {
                                    // The bytes are sent as an okio ByteString built from a copy
                                    // of the array.
                                    socket!!.send(ByteString.of(*Arrays.copyOf(data, data.size)))
                                }
                            } catch (e: IllegalStateException) {
                                // The WebSocket was closed before we could write.
                                LOGGER.fine("websocket closed before we could write")
                            }

                            // Only the callback that brings the count to zero triggers the drain
                            // sequence.
                            if (--total[0] == 0) {
                                ref.run()
                            }
                        }
                    }
                )
            } else {
                break
            }
        }
    }

    init {
        // Sets the transport name that engine.io uses to identify this transport.
        this.name = "websocket"
    }
}
