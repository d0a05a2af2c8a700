/*
 * Provider2 factory for the Tags API. get takes an OkHttpClient from the injected provider and
 * passes it, with the stored NetworkModule, to the static provideTags, which can also be called
 * directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Tags;

public final class NetworkModule_ProvideTagsFactory implements Provider2<Tags> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideTagsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideTagsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideTagsFactory(networkModule, dependencyProvider);
    }

    public static Tags provideTags(NetworkModule networkModule, OkHttpClient httpClient) {
        Tags provideTags = networkModule.provideTags(httpClient);
        // Throws NullPointerException if the module returned null, so no null API is injected.
        Preconditions.checkNotNullFromProvides(provideTags);
        return provideTags;
    }

    @Override
    public Tags get() {
        // Nothing is cached; each get resolves the client and calls the module again.
        return provideTags(this.module, this.okHttpClientProvider.get());
    }
}
