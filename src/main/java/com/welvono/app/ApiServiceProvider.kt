/*
 * Builds one dependency per instance, chosen by providerIndex, from the single value that provider
 * supplies. Most indexes wrap an OkHttpClient in an API class. Index 1 takes the client out of an
 * AuthModule, and 7 passes a ForceLogout through unchanged. A provider whose value has the wrong
 * type makes get throw ClassCastException.
 */
package com.welvono.app

import android.content.Context
import dagger.internal.Preconditions
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.AuthorizationDevice
import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import okhttp3.OkHttpClient

class ApiServiceProvider(val module: ApiModule, val provider: DependencyProvider<*>, val providerIndex: Int) :
    Provider2<Any> {

    /**
     * Any index outside 0 to 8, negative ones included, falls to the Subscriptions branch, and
     * each call constructs a new object.
     */
    override fun get(): Any = when (providerIndex) {
        0 -> Assets(provider.get() as OkHttpClient)
        1 -> {
            val okHttpClient = (provider.get() as AuthModule).httpClient
            // The null check fails fast here, so a null httpClient is not handed on.
            Preconditions.checkNotNullFromProvides(okHttpClient)
            okHttpClient
        }

        // Index 2 wraps AuthorizationDevice in DeviceRegistrar.
        2 -> DeviceRegistrar(AuthorizationDevice(provider.get() as OkHttpClient))
        3 -> Bookmark(provider.get() as OkHttpClient)
        4 -> Content(provider.get() as OkHttpClient)
        5 -> ContentSearch(provider.get() as OkHttpClient)
        6 -> DeviceInstanceIdRepository(provider.get() as Context)
        7 -> {
            val appForceLogout = provider.get() as ForceLogout
            Preconditions.checkNotNullFromProvides(appForceLogout)
            appForceLogout
        }

        8 -> ShortUrls(provider.get() as OkHttpClient)
        else -> Subscriptions(provider.get() as OkHttpClient)
    }
}
