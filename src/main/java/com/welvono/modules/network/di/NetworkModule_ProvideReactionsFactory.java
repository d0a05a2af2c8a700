/*
 * Provider2 factory for the Reactions API. get takes an OkHttpClient from the injected provider
 * and passes it, with the stored NetworkModule, to the static provideReactions, which can also be
 * called directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Reactions;

public final class NetworkModule_ProvideReactionsFactory implements Provider2<Reactions> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideReactionsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideReactionsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideReactionsFactory(networkModule, dependencyProvider);
    }

    public static Reactions provideReactions(NetworkModule networkModule, OkHttpClient httpClient) {
        Reactions provideReactions = networkModule.provideReactions(httpClient);
        // Throws NullPointerException if the module returned null, so no null API is injected.
        Preconditions.checkNotNullFromProvides(provideReactions);
        return provideReactions;
    }

    @Override
    public Reactions get() {
        // Nothing is cached; each get resolves the client and calls the module again.
        return provideReactions(this.module, this.okHttpClientProvider.get());
    }
}
