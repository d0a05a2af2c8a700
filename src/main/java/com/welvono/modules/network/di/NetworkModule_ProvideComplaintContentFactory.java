/*
 * Provider2 factory for the ComplaintContent API. get takes an OkHttpClient from the injected
 * provider and passes it, together with the stored NetworkModule, to the static
 * provideComplaintContent, which other code can also call directly with its own arguments.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.ComplaintContent;

public final class NetworkModule_ProvideComplaintContentFactory implements Provider2<ComplaintContent> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideComplaintContentFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideComplaintContentFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideComplaintContentFactory(networkModule, dependencyProvider);
    }

    public static ComplaintContent provideComplaintContent(NetworkModule networkModule, OkHttpClient httpClient) {
        ComplaintContent provideComplaintContent = networkModule.provideComplaintContent(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideComplaintContent);
        return provideComplaintContent;
    }

    @Override
    public ComplaintContent get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideComplaintContent(this.module, this.okHttpClientProvider.get());
    }
}
