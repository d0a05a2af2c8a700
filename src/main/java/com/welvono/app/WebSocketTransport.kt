package com.welvono.app

import java.util.Arrays
import java.util.HashMap
import java.util.TreeMap
import java.util.logging.Logger

class WebSocketTransport(options: an3.a?) : an3(options) {
    private var socket: c04? = null

    private companion object {
        private val LOGGER = Logger.getLogger(
            va2::class.java.name
        )
    }

    override fun e() {
        val socket = this.socket
        if (socket != null) {
            // 1000 is the normal-closure code. Clearing the field makes a second call do nothing.
            socket.g(1000, "")
            this.socket = null
        }
    }

    override fun f() {
        // HTTP header names ignore case, so names differing only in case share one entry here.
        val headers: MutableMap<String, MutableList<String>> = TreeMap(String.CASE_INSENSITIVE_ORDER)
        val requestHeaders = this.n
        if (requestHeaders != null) {
            headers.putAll(requestHeaders)
        }

        a("requestHeaders", headers)

        val factory = if (this.l != null) this.l else d42()

        val requestBuilder = kq2.a()

        var query = this.d
        if (query == null) {
            query = HashMap()
        }
        val schema = if (this.e) "wss" else "ws"
        // The port is left out when it is not positive or is the default for the scheme (443 for
        // wss, 80 for ws). For example, ws with 8080 gives ":8080".
        val port = if (this.g > 0 && ("wss" == schema && this.g != 443 || ("ws" == schema && this.g != 80))
        ) ":" + this.g
        else ""

        if (this.f) {
            query[this.j] = d34.b()
        }

        var data = e82.a(query)

        // prefix a non-empty query string with ?
        if (data.isNotEmpty()) {
            data = "?" + data
        }
        // an IPv6 host contains ":" and has to be wrapped in brackets
        val hasColon = this.i!!.contains(":")
        // A host such as "::1" becomes "[::1]" so the port separator stays unambiguous.
        requestBuilder.l(
            schema + "://" + (if (hasColon) "[" + this.i + "]" else this.i) + port + this.h + data
        )

        for ((header, value) in headers) {
            for (v in value) {
                requestBuilder.a(header, v)
            }
        }

        this.socket = factory!!.a(
            requestBuilder.b(),
            object : ql() {
            })
    }

    override fun h(packets: Array<e62>) {
        // Stays false until every packet's callback has run. The last callback sets it true and
        // raises "drain".
        this.b_3 = false

        val ref: Runnable = object : Runnable {
            override fun run() {
                val ref = object : Runnable {
                    override fun run() {
                        this@WebSocketTransport.b_3 = true
                        this@WebSocketTransport.a("drain")
                    }
                }
                ag0.b(ref)
            }
        }
        // Counts the packets whose callbacks have not yet run. Each callback decrements it.
        val total = IntArray(1)
        total[0] = packets.size
        for (packet in packets) {
            if (this.k == an3.b.OPENING || this.k == an3.b.OPEN) {
                h82.b(
                    packet,
                    object : h82.b {
                        override fun call(data: Any) {
                            try {
                                if (data is String) {
                                    socket!!.a(data)
                                } else if (data is ByteArray) {
                                    // Copying means later writes to data do not change the sent
                                    // frame.
                                    socket!!.e(jj(Arrays.copyOf(data, data.size)))
                                }
                            } catch (e: IllegalStateException) {
                                // The WebSocket was closed before we could write.
                                LOGGER.fine("websocket closed before we could write")
                            }

                            if (--total[0] == 0) {
                                ref.run()
                            }
                        }
                    }
                )
            } else {
                // Stops at the first packet met while the transport is neither opening nor open.
                break
            }
        }
    }

    init {
        this.c = "websocket"
    }
}
