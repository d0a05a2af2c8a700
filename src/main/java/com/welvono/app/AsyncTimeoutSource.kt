/*
 * Wraps another Source so each read and close runs between enter and exit of a WatchdogTimeout.
 * When exit reports that the deadline passed, the outcome becomes the timeout's own exception,
 * wrapping any IOException that was raised.
 */
package com.welvono.app

import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.IOException

class AsyncTimeoutSource internal constructor(
    timeout: WatchdogTimeout,
    source: Source)
    : Source {

    private val timeout: WatchdogTimeout = timeout
    private val source: Source = source

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // The watchdog is armed before the delegate call, and every path below calls exit so it is
        // disarmed again.
        timeout.enter()
        val result = try {
            try {
                source.read(sink, byteCount)
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }

        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // A read that completed but ran past the deadline still fails, with no cause attached.
        if (timeout.exit()) throw timeout.newTimeoutException(null)
        return result
    }

    @Throws(IOException::class)
    override fun close() {
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }

        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) throw timeout.newTimeoutException(null)
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString() = "AsyncTimeout.source($source)"
}
