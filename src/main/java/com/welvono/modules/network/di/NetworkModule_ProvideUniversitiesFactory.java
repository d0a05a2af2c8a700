/*
 * Builds Universities API objects for injection. get() takes an OkHttpClient from the stored
 * provider and hands it, with the stored NetworkModule, to the static provideUniversities. That
 * method asks the module for the object and rejects a null result, and it works without a factory
 * instance when a client is already available.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Universities;

public final class NetworkModule_ProvideUniversitiesFactory
    implements Provider2<Universities>
{
  private final NetworkModule module;

  private final DependencyProvider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideUniversitiesFactory(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    module=paramNetworkModule;
    okHttpClientProvider=paramProvider;
  }

  public static NetworkModule_ProvideUniversitiesFactory create(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    return new NetworkModule_ProvideUniversitiesFactory(paramNetworkModule,paramProvider);
  }

  public static Universities provideUniversities(NetworkModule paramNetworkModule,
      OkHttpClient paramOkHttpClient) {
    Universities universities = paramNetworkModule.provideUniversities(paramOkHttpClient);
    Preconditions.checkNotNullFromProvides(universities);
    return universities;
  }

  @Override
  public Universities get() {
    // The client provider is queried on every call; no result is kept between calls.
    return provideUniversities(module,okHttpClientProvider.get());
  }
}
