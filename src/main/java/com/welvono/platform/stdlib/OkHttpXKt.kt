/*
 * Shared OkHttp helpers: client constants, a logging interceptor, Authorization header builders,
 * functions that derive a new client from an existing OkHttpClient, and a suspending await. await
 * enqueues through Firebase Performance's OkHttp wrapper and resumes with a successful response or
 * an IOException.
 */
package com.welvono.platform.stdlib

import com.welvono.app.Logger4
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

const val LOGGER_TAG = "OkHttp"

internal const val RETRY = true

internal const val REDIRECTS = true

const val MAX_IDLE_CONNECTIONS = 16

const val MAX_REQUESTS = 128

const val MAX_REQUESTS_PER_HOST = 64

const val CACHE_DIR = "http"

// 10 mb
internal const val CACHE_SIZE = 1024L * 1024 * 10

internal const val TIMEOUT = 30L

val TIMEUNIT = TimeUnit.SECONDS

val loggerInterceptor = HttpLoggingInterceptor { message ->
        val forest = Logger4.forest
        forest.tagAll(LOGGER_TAG)
        forest.debug(message)
    }.apply {
        // Starts at HEADERS; setHttpLoggingLevel later switches to BODY or BASIC, and the
        // Authorization value stays redacted at every level.
        level = HttpLoggingInterceptor.Level.HEADERS
        redactHeader("Authorization")
    }

fun Request.authorization(token: String?, type: HttpAuthorization = HttpAuthorization.BEARER) =
    newBuilder().authorization(token, type).build()

fun Request.Builder.authorization(
    token: String?,
    type: HttpAuthorization = HttpAuthorization.BEARER
): Request.Builder {
    if (token != null) {
        // header replaces any Authorization value already on the builder; a null token leaves the
        // builder untouched.
        header("Authorization", type.format(token))
    }
    return this
}

/**
 * The receiver must be an OkHttpClient, or the cast throws ClassCastException. The authenticator
 * factory receives the original client.
 */
fun Call.Factory.authenticate(authenticator: (Call.Factory) -> Authenticator): Call.Factory {
    val builder = (this as OkHttpClient).newBuilder()
    builder.authenticator(authenticator(this))
    return builder.build()
}

fun Call.Factory.intercept(
    application: Boolean = false,
    interceptor: (Call.Factory) -> Interceptor,
): Call.Factory {
    val builder = (this as OkHttpClient).newBuilder()
    val intercepting = interceptor(this)
    // Application interceptors run once per call; network interceptors, the default here, run for
    // each network request, including redirects and retries.
    if (application) {
        builder.interceptors() += intercepting
    } else {
        builder.networkInterceptors() += intercepting
    }
    return builder.build()
}

suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {

        override fun onFailure(call: Call, exception: IOException) {
            continuation.resumeWithException(exception)
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                continuation.resume(response)
            } else {
                // A non-2xx response is not returned; its body text becomes the exception message,
                // e.g. a 404 with body "not found" fails with IOException("not found"). On success
                // the caller must close the response.
                onFailure(call, IOException(response.body?.string()))
            }
        }

    })
}

fun Headers.hasAuthorization(): Boolean = this["Authorization"].isNullOrEmpty().not()

fun setHttpLoggingLevel(verbose: Boolean) {
    loggerInterceptor.level =
        if (verbose) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
}
