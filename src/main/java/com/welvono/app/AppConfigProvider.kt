/*
 * Supplies a new OkHttp client with default settings on each createClient call.
 */
package com.welvono.app

import android.content.Context
import okhttp3.OkHttpClient

class AppConfigProvider(appContext: Context) : OkHttpClientFactory {

    override fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }
}
