/*
 * Turns a NetworkModule plus an OkHttpClient provider into a source of Users API objects. create()
 * or the constructor stores both; get() resolves the client and routes through the static
 * provideUsers, which calls the module and throws if it returns null.
 */
package com.welvono.modules.network.di;

import dagger.internal.Preconditions;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import okhttp3.OkHttpClient;
import com.welvono.platform.services.apis.Users;

public final class NetworkModule_ProvideUsersFactory
    implements Provider2<Users>
{
  private final NetworkModule module;

  private final DependencyProvider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideUsersFactory(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    module=paramNetworkModule;
    okHttpClientProvider=paramProvider;
  }

  public static NetworkModule_ProvideUsersFactory create(NetworkModule paramNetworkModule,
      DependencyProvider<OkHttpClient> paramProvider) {
    return new NetworkModule_ProvideUsersFactory(paramNetworkModule,paramProvider);
  }

  public static Users provideUsers(NetworkModule paramNetworkModule,
      OkHttpClient paramOkHttpClient) {
    // Whether this is a new or a shared Users object is up to the module; the factory adds no
    // caching.
    Users users = paramNetworkModule.provideUsers(paramOkHttpClient);
    Preconditions.checkNotNullFromProvides(users);
    return users;
  }

  @Override
  public Users get() {
    return provideUsers(module,okHttpClientProvider.get());
  }
}
