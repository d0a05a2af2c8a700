package com.welvono.app

import okhttp3.internal.connection.Exchange
import okhttp3.Interceptor
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import java.io.IOException

/**
 * Opens a connection to the target server and hands the call on to the next interceptor.
 */

internal object ConnectInterceptor : Interceptor {

    /** @return a new response from the given [chain]. */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throws ClassCastException for any other chain type.
        chain as RealInterceptorChain
        val realCall = chain.call
        // Trigger the exchange initialization for the calling interceptor. This may involve I/O!
        synchronized(realCall) {
            // These checks read the flags under the same lock that later sets them.
            check(realCall.expectMoreExchanges) { "released" }
            check(!realCall.responseBodyOpen)
            check(!realCall.requestBodyOpen)
        }
        val exchangeFinder = realCall.exchangeFinder!!
        val client = realCall.client

        // Find a connection for a stream, so that we can find a call or return error.
        val codec = try {
            exchangeFinder.findHealthyConnection(
                chain.connectTimeoutMillis,
                chain.readTimeoutMillis,
                chain.writeTimeoutMillis,
                client.pingIntervalMillis,
                client.retryOnConnectionFailure,
                chain.request.method != "GET"
            ).newCodec(client, chain)
        } catch (e: RouteException) {
            // The failure is recorded before rethrowing, and plain IOExceptions are wrapped so
            // callers always get RouteException.
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            exchangeFinder.trackFailure(e)
            throw RouteException(e)
        }
        val exchange = Exchange(realCall, realCall.eventListener, exchangeFinder, codec)
        realCall.interceptorScopedExchange = exchange
        realCall.exchange = exchange
        // The body flags are set under the lock only once the exchange is attached to the call.
        synchronized(realCall) {
            realCall.requestBodyOpen = true
            realCall.responseBodyOpen = true
        }
        // Cancellation is checked after attaching, so the exchange is already on the call when
        // "Canceled" is thrown.
        if (realCall.canceled) throw IOException("Canceled")

        return chain.copy(exchange = exchange).proceed(chain.request)
    }
}
