/*
 * Provider2 factory that yields the TagContent API. get takes an OkHttpClient from the injected
 * provider and passes it, together with the stored NetworkModule, to the static
 * provideTagsContent, which other code can also call directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.TagContent;

public final class NetworkModule_ProvideTagsContentFactory implements Provider2<TagContent> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideTagsContentFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideTagsContentFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideTagsContentFactory(networkModule, dependencyProvider);
    }

    public static TagContent provideTagsContent(NetworkModule networkModule, OkHttpClient httpClient) {
        TagContent provideTagsContent = networkModule.provideTagsContent(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideTagsContent);
        return provideTagsContent;
    }

    @Override
    public TagContent get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideTagsContent(this.module, this.okHttpClientProvider.get());
    }
}
