/*
 * Runs as a repeating ping job for a websocket connection; each run returns the delay before the
 * next run. Under the connection's lock it reads state and records whether the previous ping went
 * unanswered. Outside the lock it then either sends a new ping frame or fails the socket with a
 * timeout.
 */
package com.welvono.app

import java.io.IOException
import java.net.SocketTimeoutException
import okio.ByteString

private class PingTask(
        name: String,
        private val connection: WebSocketConnection,
        private val pingIntervalMillis: Long
) : NamedBase(name, true) {
    override fun computeSize(): Long {
        var outdatedPong = 0
        // Only the writer leaves the lock, so the frame write below does not hold the connection's
        // monitor.
        val writer = synchronized(connection) {
            // A closed connection, or one without a writer, skips this round but keeps the same
            // schedule.
            if (connection.closed) return pingIntervalMillis

            val writer = connection.writer ?: return pingIntervalMillis
            // -1 means the last ping was answered. Otherwise the current count is kept for the
            // message, for example a count of 4 reports 3 successful ping/pongs.
            outdatedPong = if (connection.awaitingPong) connection.pingCount else -1
            connection.pingCount++
            connection.awaitingPong = true
            writer
        }
        val failure: IOException = if (outdatedPong != -1) {
            SocketTimeoutException(
                    "sent ping but didn't receive pong within "
                            + connection.pingIntervalMillis
                            + "ms (after "
                            + (outdatedPong - 1)
                            + " successful ping/pongs)"
            )
        } else {
            try {
                // 9 is the ping control frame opcode
                writer.writeControlFrame(9, ByteString.EMPTY)
                // A successful send returns here and never reaches failWebSocket.
                return pingIntervalMillis
            } catch (e: IOException) {
                e
            }
        }
        // Both a missed pong and a failed write end up here.
        connection.failWebSocket(failure)
        return pingIntervalMillis
    }

}
