package com.welvono.app

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(private val socket: Socket) : AsyncTimeout() {

    override fun newTimeoutException(e: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (e != null) ioe.initCause(e)
        return ioe
    }

    /**
     * Closing the socket makes a blocked read or write on it fail. Close failures are only logged.
     * An AssertionError is rethrown unless isAndroidGetsocknameError matches it.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (isAndroidGetsocknameError(e)) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
