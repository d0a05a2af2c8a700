package com.welvono.app

import android.net.Uri
import android.os.CancellationSignal
import java.util.concurrent.CompletableFuture

/**
 * Opens a local blob (content, file or android.resource uri) through the ContentResolver and
 * completes the future with it, or with the failure.
 */
class LocalFetchRunnable(
    private val loader: ContextHolder2,
    private val uri: Uri,
    private val mode: AccessMode,
    private val signal: CancellationSignal,
    private val future: CompletableFuture<ParcelFileDataSource>,
) : Runnable {
    override fun run() {
        try {
            val resolver = loader.context.contentResolver
            val descriptor = resolver.openFileDescriptor(uri, mode.mode, signal)
            future.complete(ParcelFileDataSource(resolver.getType(uri) ?: "", descriptor, mode))
        } catch (e: Exception) {
            future.completeExceptionally(e)
        }
    }
}
