/*
 * Provider2 factory for the ComplaintUsers API. get takes an OkHttpClient from the injected
 * provider and passes it, together with the stored NetworkModule, to the static
 * provideComplaintUsers, which other code can also call directly with its own arguments.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.ComplaintUsers;

public final class NetworkModule_ProvideComplaintUsersFactory implements Provider2<ComplaintUsers> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideComplaintUsersFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideComplaintUsersFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideComplaintUsersFactory(networkModule, dependencyProvider);
    }

    public static ComplaintUsers provideComplaintUsers(NetworkModule networkModule, OkHttpClient httpClient) {
        ComplaintUsers provideComplaintUsers = networkModule.provideComplaintUsers(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideComplaintUsers);
        return provideComplaintUsers;
    }

    @Override
    public ComplaintUsers get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideComplaintUsers(this.module, this.okHttpClientProvider.get());
    }
}
