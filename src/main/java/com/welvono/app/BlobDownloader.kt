/*
 * Opens a file data source for a URI as a suspend call. It picks a local loader for
 * android.resource, content and file schemes, and an HTTP fetch for http and https. Both paths
 * produce a CompletableFuture. Its outcome is handled on the coroutine's own dispatcher, which
 * resumes the continuation with the result or the error. Cancelling the coroutine calls close on a
 * CancelOnClose built around that future.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

class BlobDownloader(
    context: Context,
    okHttpClient: OkHttpClient
) {
    private val localLoader = ContextHolder2(context)
    private val remoteLoader = HttpFetcher(okHttpClient)

    suspend fun fetchBlob(uri: String, mode: AccessMode): ParcelFileDataSource = suspendCancellableCoroutine { continuation ->
        val executor = (continuation.context[ContinuationInterceptor] as CoroutineDispatcher).asExecutor()
        val onSuccess = { result: ParcelFileDataSource ->
            continuation.resume(result)
        }
        val onError = { throwable: Throwable ->
            continuation.resumeWithException(throwable)
        }

        val uNanorm = Uri.parse(uri)
        val isLocal = when (uNanorm.scheme) {
            null -> throw IllegalStateException("unknown format uri scheme")
            "android.resource" -> {
                if (mode != AccessMode.R) {
                    throw IllegalStateException("android resource only for read")
                }
                true
            }
            "content", "file" -> {
                // Content and file URIs accept every access mode.
                true
            }
            "http", "https" -> {
                if (mode != AccessMode.R) {
                    throw IllegalStateException("http, https only for read")
                }
                false
            }
            else -> throw IllegalStateException("unknown format uri scheme")
        }
        val future: CompletableFuture<ParcelFileDataSource> = if (isLocal) {
            // The same signal is given to both the future and the runnable, linking the returned
            // future to the local load.
            val cancelSignal = CancellationSignal()
            val future = CancellableFuture(cancelSignal)
            executor.execute(
                LocalFetchRunnable(
                    localLoader,
                    uNanorm,
                    mode,
                    cancelSignal,
                    future,
                )
            )
            future
        } else {
            val request = Request.Builder().url(uri).build()
            val call = remoteLoader.client.newCall(request)
            // The cast assumes newCall returns OkHttp's RealCall.
            val cbCall = CallFuture(call as RealCall)
            // Enqueuing runs the request asynchronously through the Firebase Performance wrapper.
            // The callback receives both the future and the call.
            FirebasePerfOkHttpClient.enqueue(call, ResponseCallback(cbCall, call))
            cbCall
        }

        val wf = ResultErrorHandler(onSuccess, onError)
        // handleAsync runs the handler on the coroutine's executor whether the future completes
        // normally or exceptionally.
        future.handleAsync(
            wf,
            executor,
        )

        val canceller = CancelOnClose(future)
        // Prints the cancellation cause, if there is one, and then closes the canceller.
        continuation.invokeOnCancellation {
            it?.printStackTrace()
            canceller.close()
        }
    }
}
