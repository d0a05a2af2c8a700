package com.welvono.platform.stdlib

import com.welvono.app.Authenticator
import com.welvono.app.Call
import com.welvono.app.Callback
import com.welvono.app.HttpClient
import com.welvono.app.HttpHeaders
import com.welvono.app.Interceptor
import com.welvono.app.Logger4
import com.welvono.app.LoggerInterceptor
import com.welvono.app.Request
import com.welvono.app.Response2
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

val loggerInterceptor = LoggerInterceptor { message ->
        val forest = Logger4.forest
        forest.tagAll(LOGGER_TAG)
        forest.debug(message)
    }.apply {
        level = LoggerInterceptor.Level.HEADERS
    }

/**
 * Returns a rebuilt request. A null token adds no Authorization header.
 */
fun Request.authorization(token: String?, type: HttpAuthorization = HttpAuthorization.BEARER) =
    Request.Builder(this).authorization(token, type).build()

fun Request.Builder.authorization(
    token: String?,
    type: HttpAuthorization = HttpAuthorization.BEARER
): Request.Builder {
    if (token != null) {
        header("Authorization", type.format(token))
    }
    return this
}

/**
 * The receiver must be an HttpClient, or the cast throws ClassCastException. The authenticator
 * factory receives the original client.
 */
fun Call.Factory.authenticate(authenticator: (Call.Factory) -> Authenticator): Call.Factory {
    val builder = (this as HttpClient).newBuilder()
    builder.authenticator = authenticator(this)
    return HttpClient(builder)
}

/**
 * application selects application interceptors; otherwise the interceptor is added at network
 * level.
 */
fun Call.Factory.intercept(
    application: Boolean = false,
    interceptor: (Call.Factory) -> Interceptor,
): Call.Factory {
    val builder = (this as HttpClient).newBuilder()
    val intercepting = interceptor(this)
    if (application) {
        builder.interceptors += intercepting
    } else {
        builder.networkInterceptors += intercepting
    }
    return HttpClient(builder)
}

/**
 * Cancelling the coroutine cancels the call. Non-2xx responses fail with an IOException whose
 * message is the body text.
 */
suspend fun Call.await(): Response2 = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {

        override fun onFailure(call: Call, exception: IOException) {
            continuation.resumeWithException(exception)
        }

        override fun onResponse(call: Call, response: Response2) {
            if (response.isSuccessful) {
                continuation.resume(response)
            } else {
                // Reading the body here consumes it, and a missing body gives a null message.
                onFailure(call, IOException(response.body?.string()))
            }
        }

    })
}

/**
 * A header that is missing or empty counts as no authorization.
 */
fun HttpHeaders.hasAuthorization(): Boolean = this["Authorization"].isNullOrEmpty().not()

/**
 * Replaces the initial HEADERS level.
 */
fun setHttpLoggingLevel(verbose: Boolean) {
    loggerInterceptor.level =
        if (verbose) LoggerInterceptor.Level.BODY else LoggerInterceptor.Level.BASIC
}
