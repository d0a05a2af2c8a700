/*
 * A single provider that builds one of three objects, chosen by discriminator. It pulls two
 * dependencies from the given providers and casts them. A provider of the wrong type fails with
 * ClassCastException only when get() runs. Each call builds a new instance.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import okhttp3.OkHttpClient

class ServiceProviderFactory(
    private val module: ApiModule,
    private val firstProvider: DependencyProvider<*>,
    private val secondProvider: DependencyProvider<*>,
    private val discriminator: Int,
) : Provider2<Any> {
    override fun get(): Any {
        // Discriminator 0 gives an anonymous auth repository and 1 gives a FeatureToggle. Every
        // other value, including negatives, gives a header interceptor built from two strings.
        return when (discriminator) {
            0 -> {
                val httpClient: OkHttpClient = firstProvider.get() as OkHttpClient
                val repository: DeviceInstanceIdRepository = secondProvider.get() as DeviceInstanceIdRepository
                // The Authentication API is built over the provided HTTP client before it is
                // passed to the repository.
                AnonymousAuthRepository(Authentication(httpClient), repository)
            }
            1 -> FeatureToggle(
                firstProvider.get() as ConfigsDataSource,
                secondProvider.get() as Context
            )
            else -> RequestHeaderInterceptor(
                firstProvider.get() as String,
                secondProvider.get() as String
            )
        }
    }
}
