/*
 * Pairs a starting configuration with a configuration loader to build UserInfoRepository objects,
 * and does nothing beyond storing providers until get() is called.
 */
package ru.eltebex.chat_sdk.data.repository.configuration;

import com.welvono.app.InstanceFactory;
import com.welvono.app.DependencyProvider;

import ru.eltebex.chat_sdk.data.repository.configuration.loader.configuration.IConfigurationLoader;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

/**
 * Combines the initial EltebexChatConfiguration with an IConfigurationLoader. Both providers are
 * read on every get(), so a configuration provider that returns different values between calls
 * yields repositories with different starting configurations.
 */
public final class UserInfoRepository_Factory implements InstanceFactory<UserInfoRepository> {
  /**
   * Source of the configuration handed to each new repository as its starting value.
   */
  private final DependencyProvider<EltebexChatConfiguration> initConfigurationProvider;

  /**
   * Source of the loader each new repository receives alongside the starting configuration.
   */
  private final DependencyProvider<IConfigurationLoader> configurationLoaderProvider;

  public UserInfoRepository_Factory(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IConfigurationLoader> configurationLoaderProvider) {
    this.initConfigurationProvider = initConfigurationProvider;
    this.configurationLoaderProvider = configurationLoaderProvider;
  }

  public static UserInfoRepository_Factory create(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IConfigurationLoader> configurationLoaderProvider) {
    return new UserInfoRepository_Factory(initConfigurationProvider, configurationLoaderProvider);
  }

  /**
   * Takes the configuration first and the loader second, matching the UserInfoRepository
   * constructor, and can be used without any providers.
   */
  public static UserInfoRepository newInstance(EltebexChatConfiguration initConfiguration,
      IConfigurationLoader configurationLoader) {
    return new UserInfoRepository(initConfiguration, configurationLoader);
  }

  @Override
  public UserInfoRepository get() {
    // The configuration provider is queried before the loader provider, so an exception from the
    // first leaves the loader provider untouched.
    return newInstance(initConfigurationProvider.get(), configurationLoaderProvider.get());
  }
}
