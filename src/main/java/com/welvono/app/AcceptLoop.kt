/*
 * Runs the server's accept loop and, once it returns or throws, tears the server down: it closes
 * the server socket, closes and removes every tracked socket and connection, then queues a STOPPED
 * event and returns -1.
 */
package com.welvono.app

import java.util.logging.Level

class AcceptLoop(s: String, private val server: SocketServer) : NamedBase(s, false) {
    override fun computeSize(): Long {
        try {
            SocketServer.LOGGER.fine("$server starting to accept connections")
            // Any Throwable, Errors included, is only logged, so the teardown below still runs.
            server.acceptConnections()
        } catch (throwable: Throwable) {
            SocketServer.LOGGER.log(
                Level.WARNING,
                "$server failed unexpectedly",
                throwable
            )
        }

        val serverSocket = server.serverSocket
        if (serverSocket != null) {
            try {
                // A RuntimeException from close propagates and skips the socket, connection and
                // STOPPED steps below.
                serverSocket.close()
            } catch (rethrown: RuntimeException) {
                throw rethrown
            } catch (ignored: Exception) {
                // failures while closing are ignored
            }
        }
        val iterator2 = server.sockets.iterator()
        while (iterator2.hasNext()) {
            IoUtil.closeSocketQuietly(iterator2.next())
            iterator2.remove()
        }
        val iterator = server.connections.iterator()
        while (iterator.hasNext()) {
            IoUtil.closeConnectionQuietly(iterator.next())
            iterator.remove()
        }
        server.events.queue.add(ServerEvent.STOPPED)
        return -1L
    }
}
