package com.welvono.app

import com.google.gson.Gson
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque

class ApiServiceFactory(
    private val gson: Gson,
    private val okHttpClientFactory: OkHttpClientFactory
) : ServiceLocator {

    private val proxyCache = HashMap<String, Any>()

    override fun lookup(
        apiClass: Class<*>,
        baseUrl: String
    ): Any {
        // Trailing slashes are collapsed to one, so "a/b" and "a/b//" both become "a/b/" and share
        // a cache entry.
        val emptySlashUrl = baseUrl.ensureTrailingSlash()
        val cacheKey = "${apiClass.name}:$emptySlashUrl"
        // The proxy is stored only after every check below passes; a failed require throws and
        // caches nothing.
        var api = proxyCache[cacheKey]
        if (api == null) {
            val platform = m92.c
            val callAdapterFactories: MutableList<sj.a> = mutableListOf()
            val converterFactories: MutableList<Any> = mutableListOf()

            val urlBuilder = u61.a()
            urlBuilder.g(null, emptySlashUrl.ensureTrailingSlash())
            val baseHttpUrl = urlBuilder.c()
            val pathSegments = baseHttpUrl.f
            // The last path segment is empty only when the URL ends in "/", which the normalizing
            // above provides.
            require(pathSegments[pathSegments.size - 1] == "") { "baseUrl must end in /: $baseHttpUrl" }
            val client = okHttpClientFactory.create()

            converterFactories += g41(gson)
            converterFactories += mu2()

            val callbackExecutor = platform.a()

            // When platform.a is set, sq.a comes ahead of j20; otherwise j20 is the only entry.
            callAdapterFactories += buildList {
                if (platform.a) {
                    this += sq.a
                    this += j20(callbackExecutor)
                } else {
                    this += j20(callbackExecutor)
                }
            }

            // qi is always first, then the caller's converters, then p52.a only when platform.a is
            // set.
            val allConverterFactories = buildList<Any> {
                this += qi()
                addAll(converterFactories)
                if (platform.a) {
                    this += p52.a
                }
            }

            val serviceClient = ts2(
                client,
                baseHttpUrl,
                allConverterFactories,
                callAdapterFactories.toList(),
                callbackExecutor
            )

            require(apiClass.isInterface) { "API declarations must be interfaces." }
            // Breadth-first walk over apiClass and all its superinterfaces; any generic one fails
            // the require.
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
            // When serviceClient.g is set, each declared non-static method goes through
            // serviceClient.b now, skipping default methods when platform.a is set.
            if (serviceClient.g) {
                apiClass.declaredMethods.forEach { method ->
                    if (!(platform.a && method.isDefault) && !Modifier.isStatic(
                            method.modifiers
                        )
                    ) {
                        serviceClient.b(method)
                    }
                }
            }
            val apiProxy = Proxy.newProxyInstance(
                apiClass.classLoader,
                arrayOf(apiClass),
                ss2(serviceClient, apiClass)
            )
            api = apiProxy
            proxyCache[cacheKey] = api
        }
        return api
    }

    companion object {
        private fun String.ensureTrailingSlash(): String {
            return buildString {
                append(trimEnd('/'))
                append('/')
            }
        }
    }
}
