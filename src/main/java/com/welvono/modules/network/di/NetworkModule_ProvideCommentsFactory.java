/*
 * Provider2 factory for the Comments API. get takes an OkHttpClient from the injected provider and
 * passes it, with the stored NetworkModule, to the static provideComments, which can also be
 * called directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Comments;

public final class NetworkModule_ProvideCommentsFactory implements Provider2<Comments> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideCommentsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideCommentsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideCommentsFactory(networkModule, dependencyProvider);
    }

    public static Comments provideComments(NetworkModule networkModule, OkHttpClient httpClient) {
        Comments provideComments = networkModule.provideComments(httpClient);
        // Throws NullPointerException if the module returned null, so no null API is injected.
        Preconditions.checkNotNullFromProvides(provideComments);
        return provideComments;
    }

    @Override
    public Comments get() {
        // Nothing is cached; each get resolves the client and calls the module again.
        return provideComments(this.module, this.okHttpClientProvider.get());
    }
}
