/*
 * Builds and caches Retrofit proxies for API interfaces, one per interface and normalized base
 * URL. lookup normalizes the URL and returns a cached proxy if there is one. Otherwise it creates
 * an OkHttp client, adds the Gson and scalar converters, rejects generic interfaces anywhere in
 * the hierarchy, and stores the new proxy.
 */
package com.welvono.app

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.ArrayDeque

class ApiServiceFactory(
    private val gson: Gson,
    private val okHttpClientFactory: OkHttpClientFactory
) : ServiceLocator {

    /**
     * Base URLs that differ only in trailing slashes map to the same entry, because the key uses
     * the normalized URL.
     */
    private val proxyCache = HashMap<String, Any>()

    override fun lookup(
        apiClass: Class<*>,
        baseUrl: String
    ): Any {
        val emptySlashUrl = baseUrl.ensureTrailingSlash()
        // For example, interface com.welvono.app.Api with base "host/v1//" gives the key
        // "com.welvono.app.Api:host/v1/".
        val cacheKey = "${apiClass.name}:$emptySlashUrl"
        var api = proxyCache[cacheKey]
        if (api == null) {
            val converterFactories: MutableList<Converter.Factory> = mutableListOf()

            val baseHttpUrl = emptySlashUrl.ensureTrailingSlash().toHttpUrl()
            val pathSegments = baseHttpUrl.pathSegments
            // A slash-terminated URL always ends with an empty path segment. toHttpUrl has already
            // thrown on a malformed URL before this check.
            require(pathSegments[pathSegments.size - 1] == "") { "baseUrl must end in /: $baseHttpUrl" }
            val client = okHttpClientFactory.createClient()

            // Retrofit tries converter factories in the order they are added, so Gson is asked
            // before the scalar converter.
            converterFactories += GsonConverterFactory.create(gson)
            converterFactories += ScalarsConverterFactory.create()

            // Retrofit puts its built-in converters first, then these, and adds the platform's
            // call adapters.
            val serviceClient = Retrofit.Builder()
                .client(client)
                .baseUrl(baseHttpUrl)
                .apply { converterFactories.forEach { addConverterFactory(it) } }
                .build()

            // Walks the interface and all its superinterfaces breadth-first and fails on the first
            // one that declares type parameters. An interface reachable by two paths is checked
            // twice.
            require(apiClass.isInterface) { "API declarations must be interfaces." }
            val queue: ArrayDeque<Class<*>> = ArrayDeque(1)
            queue.add(apiClass)
            while (queue.isNotEmpty()) {
                val candidate = queue.removeFirst()
                require(candidate.typeParameters.isEmpty()) {
                    buildString {
                        append("Type parameters are unsupported on ").append(candidate.name)
                        if (candidate != apiClass) {
                            append(" which is an interface of ").append(apiClass.name)
                        }
                    }
                }
                queue.addAll(candidate.interfaces)
            }
            // Retrofit validates the declaration again and builds the proxy.
            val apiProxy = serviceClient.create(apiClass)
            api = apiProxy
            // Only a proxy built without error is cached, so a failed lookup is retried from
            // scratch next time.
            proxyCache[cacheKey] = api
        }
        return api
    }

    companion object {
        /**
         * Strips every trailing slash and then adds exactly one, so "a/b//" and "a/b" both become
         * "a/b/".
         */
        private fun String.ensureTrailingSlash(): String {
            return buildString {
                append(this@ensureTrailingSlash.trimEnd('/'))
                append('/')
            }
        }
    }
}
