/*
 * Provider2 factory for the ContentLikes API. get takes an OkHttpClient from the injected provider
 * and passes it, together with the stored NetworkModule, to the static provideContentLikes, which
 * other code can also call directly with its own arguments.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.ContentLikes;

public final class NetworkModule_ProvideContentLikesFactory implements Provider2<ContentLikes> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideContentLikesFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideContentLikesFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideContentLikesFactory(networkModule, dependencyProvider);
    }

    public static ContentLikes provideContentLikes(NetworkModule networkModule, OkHttpClient httpClient) {
        ContentLikes provideContentLikes = networkModule.provideContentLikes(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideContentLikes);
        return provideContentLikes;
    }

    @Override
    public ContentLikes get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideContentLikes(this.module, this.okHttpClientProvider.get());
    }
}
