/*
 * Stamps each outgoing request with the fixed User-Agent and Accept-Language values given at
 * construction, then passes it on down the OkHttp chain.
 */
package com.welvono.modules.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(
    private val userAgent: String,
    private val language: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // header() replaces any value already set under that name instead of adding a second one.
        return chain.proceed(
            original.newBuilder()
                .header(USER_AGENT, userAgent)
                .header(ACCEPT_LANGUAGE_HEADER, language)
                .build(),
        )
    }

    companion object {
        private const val USER_AGENT = "User-Agent"
        private const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"
    }
}
