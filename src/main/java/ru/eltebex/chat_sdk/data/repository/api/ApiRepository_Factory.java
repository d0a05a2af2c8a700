/*
 * Builds ApiRepository instances from eight stored providers covering context, socket access, the
 * two response converters, content resolution, multipart conversion, a ServiceLocator and Gson.
 * The constructor and create() only keep the providers, and nothing is resolved until get() runs.
 * get() asks each provider for a value and passes the results to newInstance(). Callers that
 * already hold every dependency can call newInstance() directly and skip the providers. Each get()
 * call yields a new ApiRepository, while whether its dependencies are shared depends on what the
 * providers return.
 */
package ru.eltebex.chat_sdk.data.repository.api;

import android.content.ContentResolver;
import android.content.Context;

import com.welvono.app.DependencyProvider;
import com.welvono.app.InstanceFactory;
import com.welvono.app.MultipartConverter;
import com.welvono.app.ServiceLocator;
import com.google.gson.Gson;

import ru.eltebex.chat_sdk.data.repository.api.loader.IInitChatResponseConverter;
import ru.eltebex.chat_sdk.data.repository.api.loader.IMessageResponseConverter;
import ru.eltebex.chat_sdk.data.repository.api.loader.socket.SocketApi;

public final class ApiRepository_Factory implements InstanceFactory<ApiRepository> {
  private final DependencyProvider<Context> contextProvider;

  private final DependencyProvider<SocketApi> socketApiProvider;

  private final DependencyProvider<IInitChatResponseConverter> initChatResponseConverterProvider;

  private final DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider;

  private final DependencyProvider<ContentResolver> contentResolverProvider;

  private final DependencyProvider<MultipartConverter> multipartConverterProvider;

  /**
   * Supplies the ServiceLocator that reaches ApiRepository as its apiFactory argument.
   */
  private final DependencyProvider<ServiceLocator> apiFactoryProvider;

  private final DependencyProvider<Gson> gsonProvider;

  public ApiRepository_Factory(DependencyProvider<Context> contextProvider,
      DependencyProvider<SocketApi> socketApiProvider,
      DependencyProvider<IInitChatResponseConverter> initChatResponseConverterProvider,
      DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider,
      DependencyProvider<ContentResolver> contentResolverProvider,
      DependencyProvider<MultipartConverter> multipartConverterProvider,
      DependencyProvider<ServiceLocator> apiFactoryProvider,
      DependencyProvider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.socketApiProvider = socketApiProvider;
    this.initChatResponseConverterProvider = initChatResponseConverterProvider;
    this.messageResponseConverterProvider = messageResponseConverterProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.multipartConverterProvider = multipartConverterProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static equivalent of the constructor with no checks, so a null provider only fails later, when
   * get() dereferences it.
   */
  public static ApiRepository_Factory create(DependencyProvider<Context> contextProvider,
      DependencyProvider<SocketApi> socketApiProvider,
      DependencyProvider<IInitChatResponseConverter> initChatResponseConverterProvider,
      DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider,
      DependencyProvider<ContentResolver> contentResolverProvider,
      DependencyProvider<MultipartConverter> multipartConverterProvider,
      DependencyProvider<ServiceLocator> apiFactoryProvider,
      DependencyProvider<Gson> gsonProvider) {
    return new ApiRepository_Factory(contextProvider, socketApiProvider, initChatResponseConverterProvider, messageResponseConverterProvider, contentResolverProvider, multipartConverterProvider, apiFactoryProvider, gsonProvider);
  }

  /**
   * Builds the repository from already-resolved objects, passed in the same order the
   * ApiRepository constructor takes them.
   */
  public static ApiRepository newInstance(Context context, SocketApi socketApi,
      IInitChatResponseConverter initChatResponseConverter,
      IMessageResponseConverter messageResponseConverter, ContentResolver contentResolver,
      MultipartConverter multipartConverter, ServiceLocator apiFactory, Gson gson) {
    return new ApiRepository(context, socketApi, initChatResponseConverter, messageResponseConverter, contentResolver, multipartConverter, apiFactory, gson);
  }

  @Override
  public ApiRepository get() {
    // Providers are queried left to right, from context through gson; if one throws, the later
    // ones are never queried and no repository is built.
    return newInstance(contextProvider.get(), socketApiProvider.get(), initChatResponseConverterProvider.get(), messageResponseConverterProvider.get(), contentResolverProvider.get(), multipartConverterProvider.get(), apiFactoryProvider.get(), gsonProvider.get());
  }
}
