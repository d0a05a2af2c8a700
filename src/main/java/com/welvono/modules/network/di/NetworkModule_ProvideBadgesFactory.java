/*
 * Provider2 factory for the GettingProfileBadges API. get takes an OkHttpClient from the injected
 * provider and passes it, with the stored NetworkModule, to the static provideBadges, which other
 * code can also call directly.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.GettingProfileBadges;

public final class NetworkModule_ProvideBadgesFactory implements Provider2<GettingProfileBadges> {
    private final NetworkModule module;
    private final DependencyProvider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideBadgesFactory(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        this.module = networkModule;
        this.okHttpClientProvider = dependencyProvider;
    }

    public static NetworkModule_ProvideBadgesFactory create(NetworkModule networkModule, DependencyProvider<OkHttpClient> dependencyProvider) {
        return new NetworkModule_ProvideBadgesFactory(networkModule, dependencyProvider);
    }

    public static GettingProfileBadges provideBadges(NetworkModule networkModule, OkHttpClient httpClient) {
        GettingProfileBadges provideBadges = networkModule.provideBadges(httpClient);
        // Throws NullPointerException if the module method returned null, so a null API never
        // reaches injection.
        Preconditions.checkNotNullFromProvides(provideBadges);
        return provideBadges;
    }

    @Override
    public GettingProfileBadges get() {
        // Nothing is cached, so each get resolves the client and calls the module method again.
        return provideBadges(this.module, this.okHttpClientProvider.get());
    }
}
