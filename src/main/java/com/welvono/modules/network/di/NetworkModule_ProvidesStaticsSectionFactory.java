/*
 * Supplies StaticsSection API objects: each get() pulls an OkHttpClient from the stored provider
 * and passes it, with the stored NetworkModule, to the static providesStaticsSection. That method
 * calls the module's providesStaticsSection and fails fast on null, and it can be used on its own
 * when a module and client are already at hand.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.StaticsSection;

public final class NetworkModule_ProvidesStaticsSectionFactory
    implements Provider2<StaticsSection>
{
  private final NetworkModule module;

  private final DependencyProvider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesStaticsSectionFactory(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    module=paramNetworkModule;
    okHttpClientProvider=paramProvider;
  }

  public static NetworkModule_ProvidesStaticsSectionFactory create(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    return new NetworkModule_ProvidesStaticsSectionFactory(paramNetworkModule,paramProvider);
  }

  public static StaticsSection providesStaticsSection(NetworkModule paramNetworkModule,
      OkHttpClient paramOkHttpClient) {
    StaticsSection section = paramNetworkModule.providesStaticsSection(paramOkHttpClient);
    // Throws rather than returning null, so a module mistake surfaces at injection time.
    Preconditions.checkNotNullFromProvides(section);
    return section;
  }

  @Override
  public StaticsSection get() {
    return providesStaticsSection(module,okHttpClientProvider.get());
  }
}
