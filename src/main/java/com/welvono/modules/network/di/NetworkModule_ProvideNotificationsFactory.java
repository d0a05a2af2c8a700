/*
 * Provider2 factory that yields the PushNotifications API. get takes an OkHttpClient from the
 * injected provider and passes it, together with the stored NetworkModule, to the static
 * provideNotifications, which other code can also call directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.PushNotifications;

public final class NetworkModule_ProvideNotificationsFactory implements Provider2<PushNotifications> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideNotificationsFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideNotificationsFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideNotificationsFactory(networkModule, dependencyProvider);
    }

    public static PushNotifications provideNotifications(NetworkModule networkModule, OkHttpClient httpClient) {
        PushNotifications provideNotifications = networkModule.provideNotifications(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideNotifications);
        return provideNotifications;
    }

    @Override
    public PushNotifications get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideNotifications(this.module, this.okHttpClientProvider.get());
    }
}
