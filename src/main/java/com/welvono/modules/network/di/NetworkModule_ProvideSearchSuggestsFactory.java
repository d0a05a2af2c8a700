/*
 * Provider2 factory for the SearchSuggests API. get takes an OkHttpClient from the injected
 * provider and passes it, together with the stored NetworkModule, to the static
 * provideSearchSuggests, which other code can also call directly with its own arguments.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.SearchSuggests;

public final class NetworkModule_ProvideSearchSuggestsFactory implements Provider2<SearchSuggests> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideSearchSuggestsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideSearchSuggestsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideSearchSuggestsFactory(networkModule, dependencyProvider);
    }

    public static SearchSuggests provideSearchSuggests(NetworkModule networkModule, OkHttpClient httpClient) {
        SearchSuggests provideSearchSuggests = networkModule.provideSearchSuggests(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideSearchSuggests);
        return provideSearchSuggests;
    }

    @Override
    public SearchSuggests get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideSearchSuggests(this.module, this.okHttpClientProvider.get());
    }
}
