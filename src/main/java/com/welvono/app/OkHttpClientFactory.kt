package com.welvono.app

import okhttp3.OkHttpClient

/** Makes the HTTP client that a Retrofit service (ApiServiceFactory) sends its calls through. */
interface OkHttpClientFactory {
    fun createClient(): OkHttpClient
}
