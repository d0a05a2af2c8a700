/*
 * Builds OkHttp clients from one shared base setup: retries, redirects, the same timeout for
 * connect, read, write and the whole call, a connection pool and a logging network interceptor.
 * createDefaultOkHttpClient adds the header interceptor first, then the optional authenticator and
 * any caller interceptors in list order. It builds the client and passes it to chips with the
 * server named by apiEnv.
 */
package com.welvono.modules.network.okhttp

import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.platform.services.tools.infrastructure.ChipsServer
import com.welvono.platform.services.tools.infrastructure.chips
import com.welvono.platform.stdlib.TIMEOUT
import com.welvono.platform.stdlib.TIMEUNIT
import com.welvono.platform.stdlib.loggerInterceptor
import okhttp3.Authenticator
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DefaultOkHttpFactory(
    private val requestHeaderInterceptor: RequestHeaderInterceptor,
) {
    private fun createDefaultOkhttpBuilder(): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(TIMEOUT, TIMEUNIT)
            .readTimeout(TIMEOUT, TIMEUNIT)
            .writeTimeout(TIMEOUT, TIMEUNIT)
            .callTimeout(TIMEOUT, TIMEUNIT)
            .connectionPool(ConnectionPool(16, 30, TIMEUNIT))
            .addNetworkInterceptor(loggerInterceptor)

    fun createDefaultOkHttpClient(
        apiEnv: String,
        authenticator: Authenticator? = null,
        interceptors: List<Interceptor> = emptyList(),
    ): OkHttpClient =
        createDefaultOkhttpBuilder()
            .addInterceptor(requestHeaderInterceptor).apply {
                authenticator?.let { authenticator(it) }
                interceptors.forEach { addInterceptor(it) }
            }
            .build()
            .also { it.chips(ChipsServer.valueOf(apiEnv)) }
}
