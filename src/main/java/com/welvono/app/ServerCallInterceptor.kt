/*
 * Performs the final network step of an OkHttp call on an exchange that is already open. It writes
 * the request headers and, when allowed, the body, then reads the response headers and wraps the
 * response body stream. Each I/O failure while writing headers, flushing, finishing the request or
 * opening the body is reported through exchange.trackFailure and then rethrown. The webSocket flag
 * only changes the handling of a 101 reply, whose body is replaced by an empty one.
 */
package com.welvono.app

import okhttp3.Interceptor
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http.RealResponseBody
import okhttp3.Response
import okhttp3.internal.connection.Exchange.ResponseBodySource
import okhttp3.internal.Util
import java.io.IOException
import java.net.ProtocolException

class ServerCallInterceptor(
    val webSocket: Boolean,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Precondition: the chain must be a RealInterceptorChain with a non-null exchange.
        // Otherwise the cast or the !! throws before anything is written.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange!!
        val request = realChain.request

        val requestBody = request.body
        // The send time is taken before the headers are written.
        val sentRequestMillis = System.currentTimeMillis()

        try {
            exchange.codec.writeRequestHeaders(request)
        } catch (e: IOException) {
            exchange.trackFailure(e)
            throw e
        }

        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null

        if (NetUtils.permitsRequestBody(request.method) && requestBody != null) {
            // 如果请求头包含 "100-continue"，则先不发送请求体
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                try {
                    exchange.codec.flushRequest()
                } catch (e: IOException) {
                    exchange.trackFailure(e)
                    throw e
                }
                // With expectContinue set, OkHttp returns null when the server answers 100, and
                // the body is then sent below. A non-null builder means the server has already
                // given a final status.
                responseBuilder = exchange.readResponseHeaders(true)
                invokeStartEvent = false
            }
            if (responseBuilder != null) {//continue 请求
                // In that case the body is never written, and the request side of the exchange is
                // marked done.
                exchange.call.messageDone(exchange, true, false, null)
                // The body was never sent, so a connection that isn't multiplexed can't be reused
                if (exchange.connection.http2Connection == null) {
                    exchange.codec.connection().noNewExchanges()
                }
            } else {
                // The body is written in full and closed before finishRequest. A contentLength of
                // -1 (unknown) is passed to createRequestBody as is.
                exchange.isDuplex = false
                val contentLength = request.body!!.contentLength()
                val requestBodyOut = exchange.codec.createRequestBody(request, contentLength)
                val bufferedRequestBody = NetUtils.bufferSink(exchange.RequestBodySink(requestBodyOut, contentLength))
                requestBody.writeTo(bufferedRequestBody)
                bufferedRequestBody.close()
            }
        } else {
            // This is reached for methods that carry no body, and for a null body. The request
            // side is marked done at once.
            exchange.call.messageDone(exchange, true, false, null)
        }

        try {
            exchange.codec.finishRequest()
        } catch (e: IOException) {
            exchange.trackFailure(e)
            throw e
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                invokeStartEvent = false
            }
        }

        responseBuilder.request = request
        responseBuilder.handshake = exchange.connection.handshake
        responseBuilder.sentRequestAtMillis = sentRequestMillis
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()

        var response = responseBuilder.build()
        var code = response.code

        // Only one interim 100 is skipped. For example, 100 then 200 gives a response with code
        // 200 after the second read.
        if (code == 100) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            responseBuilder.request = request
            responseBuilder.handshake = exchange.connection.handshake
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()

            response = responseBuilder.build()
            code = response.code
        }

        // Without the webSocket flag, a 101 reply gets a normal streamed body like any other code.
        response = if (webSocket && code == 101) {
            val builder = Response.Builder(response)
            builder.body = Util.EMPTY_RESPONSE
            builder.build()
        } else {
            val builder = Response.Builder(response)
            val responseBody = try {
                val contentType = Response.header(response, "Content-Type")
                val contentLength = exchange.codec.reportedContentLength(response)
                val rawSource = exchange.codec.openResponseBodySource(response)
                val source = exchange.ResponseBodySource(rawSource, contentLength)
                RealResponseBody(contentType, contentLength, NetUtils.bufferSource(source))
            } catch (e: IOException) {
                exchange.trackFailure(e)
                throw e
            }
            builder.body = responseBody
            builder.build()
        }

        // "close" in either the request or the response header stops the connection from taking
        // new exchanges.
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
            "close".equals(Response.header(response, "Connection"), ignoreCase = true)
        ) {
            exchange.codec.connection().noNewExchanges()
        }

        // 检查 204 或 205 响应是否有非空响应体
        if ((code == 204 || code == 205)) {
            // A missing body counts as -1 and passes. For example, a 204 reply with a
            // Content-Length of 5 throws.
            val contentLength = response.body?.contentLength() ?: -1L
            if (contentLength > 0L) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}")
            }
        }

        return response
    }
}
