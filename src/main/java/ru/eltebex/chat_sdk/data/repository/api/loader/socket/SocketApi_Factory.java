/*
 * Builds SocketApi objects from a Gson instance and an OkHttpClientFactory, both held as providers
 * until get() resolves them. The constructor and create() only store the two providers.
 * newInstance() accepts the resolved objects directly, in the same order SocketApi's constructor
 * takes them.
 */
package ru.eltebex.chat_sdk.data.repository.api.loader.socket;

import com.welvono.app.InstanceFactory;
import com.welvono.app.OkHttpClientFactory;
import com.welvono.app.DependencyProvider;
import com.google.gson.Gson;

public final class SocketApi_Factory implements InstanceFactory<SocketApi> {
  private final DependencyProvider<Gson> gsonProvider;

  /**
   * Supplies the OkHttpClientFactory passed to SocketApi as its second constructor argument.
   */
  private final DependencyProvider<OkHttpClientFactory> eltebexOkHttpClientFactoryProvider;

  public SocketApi_Factory(DependencyProvider<Gson> gsonProvider,
      DependencyProvider<OkHttpClientFactory> eltebexOkHttpClientFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.eltebexOkHttpClientFactoryProvider = eltebexOkHttpClientFactoryProvider;
  }

  public static SocketApi_Factory create(DependencyProvider<Gson> gsonProvider,
      DependencyProvider<OkHttpClientFactory> eltebexOkHttpClientFactoryProvider) {
    return new SocketApi_Factory(gsonProvider, eltebexOkHttpClientFactoryProvider);
  }

  public static SocketApi newInstance(Gson gson, OkHttpClientFactory okHttpClientFactory) {
    return new SocketApi(gson, okHttpClientFactory);
  }

  @Override
  public SocketApi get() {
    // Gson is resolved before the client factory, so if the Gson provider throws, the client
    // factory provider is never called.
    return newInstance(gsonProvider.get(), eltebexOkHttpClientFactoryProvider.get());
  }
}
