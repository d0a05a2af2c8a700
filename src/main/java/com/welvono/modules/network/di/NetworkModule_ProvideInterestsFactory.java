/*
 * Provider2 factory for the Interests API. get takes an OkHttpClient from the injected provider
 * and passes it, with the stored NetworkModule, to the static provideInterests, which can also be
 * called directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Interests;

public final class NetworkModule_ProvideInterestsFactory implements Provider2<Interests> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideInterestsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideInterestsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideInterestsFactory(networkModule, dependencyProvider);
    }

    public static Interests provideInterests(NetworkModule networkModule, OkHttpClient httpClient) {
        Interests provideInterests = networkModule.provideInterests(httpClient);
        // Throws NullPointerException if the module returned null, so no null API is injected.
        Preconditions.checkNotNullFromProvides(provideInterests);
        return provideInterests;
    }

    @Override
    public Interests get() {
        // Nothing is cached; each get resolves the client and calls the module again.
        return provideInterests(this.module, this.okHttpClientProvider.get());
    }
}
