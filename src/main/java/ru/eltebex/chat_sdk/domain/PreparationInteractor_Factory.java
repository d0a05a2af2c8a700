/*
 * Builds PreparationInteractor objects from the chat configuration, the API repository and the
 * user-info repository. get resolves the three providers left to right and passes the values to
 * newInstance, so each call produces a new interactor. DaggerPreparationComponent feeds this
 * factory adapters over CommonChatDeps and wraps it with ScopedProvider.of.
 */
package ru.eltebex.chat_sdk.domain;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;

import ru.eltebex.chat_sdk.data.repository.api.IApiRepository;
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class PreparationInteractor_Factory implements Provider2<PreparationInteractor> {
  private final DependencyProvider<EltebexChatConfiguration> initConfigurationProvider;

  private final DependencyProvider<IApiRepository> apiRepositoryProvider;

  private final DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider;

  public PreparationInteractor_Factory(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IApiRepository> apiRepositoryProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider) {
    this.initConfigurationProvider = initConfigurationProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public PreparationInteractor get() {
    // The providers are asked in the order configuration, API, user info. In
    // ChatInteractor_Factory, by contrast, user info comes before the API repository; the
    // differing parameter types keep the two orders from being mixed up.
    return newInstance(initConfigurationProvider.get(), apiRepositoryProvider.get(), userInfoRepositoryProvider.get());
  }

  public static PreparationInteractor_Factory create(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IApiRepository> apiRepositoryProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider) {
    return new PreparationInteractor_Factory(initConfigurationProvider, apiRepositoryProvider, userInfoRepositoryProvider);
  }

  public static PreparationInteractor newInstance(EltebexChatConfiguration initConfiguration,
      IApiRepository apiRepository, IUserInfoRepository userInfoRepository) {
    return new PreparationInteractor(initConfiguration, apiRepository, userInfoRepository);
  }
}
