/*
 * Supplies a Themes API object by passing an OkHttpClient, fetched from a provider, to
 * NetworkModule.provideThemes. get() feeds the stored module and a freshly fetched client into the
 * static provideThemes, which can also be called directly when a client is already in hand.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Themes;

public final class NetworkModule_ProvideThemesFactory
    implements Provider2<Themes>
{
  private final NetworkModule module;

  private final DependencyProvider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideThemesFactory(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    module=paramNetworkModule;
    okHttpClientProvider=paramProvider;
  }

  public static NetworkModule_ProvideThemesFactory create(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    return new NetworkModule_ProvideThemesFactory(paramNetworkModule,paramProvider);
  }

  public static Themes provideThemes(NetworkModule paramNetworkModule,
      OkHttpClient paramOkHttpClient) {
    Themes themes = paramNetworkModule.provideThemes(paramOkHttpClient);
    // A null from the module throws here, so consumers never receive null.
    Preconditions.checkNotNullFromProvides(themes);
    return themes;
  }

  @Override
  public Themes get() {
    // Nothing is cached: each call fetches the client again and asks the module anew.
    return provideThemes(module,okHttpClientProvider.get());
  }
}
