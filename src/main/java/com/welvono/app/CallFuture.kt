package com.welvono.app

import java.util.concurrent.CompletableFuture
import okhttp3.internal.connection.RealCall

/**
 * The result of a remote blob read; cancelling it cancels the HTTP call.
 */
class CallFuture(private val call: RealCall) : CompletableFuture<ParcelFileDataSource>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}
