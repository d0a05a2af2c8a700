/*
 * Provider2 factory for the ComplaintComments API. get takes an OkHttpClient from the injected
 * provider and passes it, together with the stored NetworkModule, to the static
 * provideComplaintComments, which other code can also call directly with its own arguments.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.ComplaintComments;

public final class NetworkModule_ProvideComplaintCommentsFactory implements Provider2<ComplaintComments> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideComplaintCommentsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideComplaintCommentsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideComplaintCommentsFactory(networkModule, dependencyProvider);
    }

    public static ComplaintComments provideComplaintComments(NetworkModule networkModule, OkHttpClient httpClient) {
        ComplaintComments provideComplaintComments = networkModule.provideComplaintComments(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideComplaintComments);
        return provideComplaintComments;
    }

    @Override
    public ComplaintComments get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideComplaintComments(this.module, this.okHttpClientProvider.get());
    }
}
