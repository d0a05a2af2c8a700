/*
 * Provider2 factory that yields the Feed API through NetworkModule.provideRibbon. get takes an
 * OkHttpClient from the injected provider and passes it, with the stored module, to the static
 * provideRibbon.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Feed;

public final class NetworkModule_ProvideRibbonFactory implements Provider2<Feed> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideRibbonFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideRibbonFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideRibbonFactory(networkModule, dependencyProvider);
    }

    public static Feed provideRibbon(NetworkModule networkModule, OkHttpClient httpClient) {
        Feed provideRibbon = networkModule.provideRibbon(httpClient);
        // Throws NullPointerException if the module returned null, so no null API is injected.
        Preconditions.checkNotNullFromProvides(provideRibbon);
        return provideRibbon;
    }

    @Override
    public Feed get() {
        // Nothing is cached; each get resolves the client and calls the module again.
        return provideRibbon(this.module, this.okHttpClientProvider.get());
    }
}
