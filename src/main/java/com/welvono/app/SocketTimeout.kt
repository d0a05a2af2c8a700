/*
 * Binds an okio AsyncTimeout to one socket. When the timeout fires, it closes the socket so that
 * blocked reads and writes fail, and it reports timeouts as SocketTimeoutException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import okio.AsyncTimeout
import okio.isAndroidGetsocknameError
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(private val socket: Socket) : AsyncTimeout() {
    private val logger = java.util.logging.Logger.getLogger("okio.Okio")

    override fun newTimeoutException(e: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        // The original IOException, when there is one, is kept as the cause.
        if (e != null) ioe.initCause(e)
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only the Android getsockname AssertionError is logged; any other AssertionError is
            // rethrown.
            if (e.isAndroidGetsocknameError) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
