/*
 * Builds FormRepository objects from five providers: a ChatDatabase, the initial
 * EltebexChatConfiguration, a MultipartConverter, a ServiceLocator and Gson. The constructor and
 * create() store the providers untouched. get() resolves them and forwards the results to
 * newInstance(). Callers that already hold these objects can call newInstance() themselves and
 * skip the providers entirely.
 */
package ru.eltebex.chat_sdk.data.repository.form;

import com.welvono.app.InstanceFactory;
import com.welvono.app.ServiceLocator;
import com.welvono.app.MultipartConverter;
import com.welvono.app.DependencyProvider;
import com.google.gson.Gson;

import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class FormRepository_Factory implements InstanceFactory<FormRepository> {
  /**
   * Source of the ChatDatabase; whether separate repositories share one database depends entirely
   * on what this provider returns.
   */
  private final DependencyProvider<ChatDatabase> databaseProvider;

  private final DependencyProvider<EltebexChatConfiguration> initConfigurationProvider;

  private final DependencyProvider<MultipartConverter> multipartConverterProvider;

  /**
   * Its value is passed to FormRepository as the apiFactory argument.
   */
  private final DependencyProvider<ServiceLocator> apiFactoryProvider;

  private final DependencyProvider<Gson> gsonProvider;

  public FormRepository_Factory(DependencyProvider<ChatDatabase> databaseProvider,
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<MultipartConverter> multipartConverterProvider,
      DependencyProvider<ServiceLocator> apiFactoryProvider,
      DependencyProvider<Gson> gsonProvider) {
    this.databaseProvider = databaseProvider;
    this.initConfigurationProvider = initConfigurationProvider;
    this.multipartConverterProvider = multipartConverterProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static FormRepository_Factory create(DependencyProvider<ChatDatabase> databaseProvider,
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<MultipartConverter> multipartConverterProvider,
      DependencyProvider<ServiceLocator> apiFactoryProvider,
      DependencyProvider<Gson> gsonProvider) {
    return new FormRepository_Factory(databaseProvider, initConfigurationProvider, multipartConverterProvider, apiFactoryProvider, gsonProvider);
  }

  /**
   * Argument order matches the FormRepository constructor: database, configuration, multipart
   * converter, service locator, Gson.
   */
  public static FormRepository newInstance(ChatDatabase database,
      EltebexChatConfiguration initConfiguration, MultipartConverter multipartConverter,
      ServiceLocator apiFactory, Gson gson) {
    return new FormRepository(database, initConfiguration, multipartConverter, apiFactory, gson);
  }

  @Override
  public FormRepository get() {
    // Resolves the providers left to right, database first and Gson last; a provider that throws
    // stops construction before the later providers run.
    return newInstance(databaseProvider.get(), initConfigurationProvider.get(), multipartConverterProvider.get(), apiFactoryProvider.get(), gsonProvider.get());
  }
}
