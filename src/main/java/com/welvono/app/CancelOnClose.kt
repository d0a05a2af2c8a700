/*
 * Lets a CompletableFuture be cancelled through Closeable, so closing it cancels the work.
 */
package com.welvono.app

import java.io.Closeable
import java.util.concurrent.CompletableFuture

class CancelOnClose internal constructor(private val future: CompletableFuture<*>) : Closeable {
    override fun close() {
        future.cancel(false)
    }
}
