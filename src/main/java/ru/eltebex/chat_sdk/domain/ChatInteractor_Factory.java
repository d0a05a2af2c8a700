/*
 * Builds ChatInteractor objects from six dependencies: configuration, user-info repository, API
 * repository, cached-messages repository, form repository and thumbnail repository. The
 * constructor and create only store the six providers. get resolves every provider and hands the
 * values to newInstance, which calls the ChatInteractor constructor in the same order. Because
 * this class caches nothing, each get yields a new ChatInteractor and asks each provider again.
 */
package ru.eltebex.chat_sdk.domain;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;

import ru.eltebex.chat_sdk.data.repository.api.IApiRepository;
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository;
import ru.eltebex.chat_sdk.data.repository.form.IFormRepository;
import ru.eltebex.chat_sdk.data.repository.messages.ICachedMessagesRepository;
import ru.eltebex.chat_sdk.data.repository.thumbnail.IThumbnailRepository;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class ChatInteractor_Factory implements Provider2<ChatInteractor> {
  private final DependencyProvider<EltebexChatConfiguration> initConfigurationProvider;

  private final DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider;

  private final DependencyProvider<IApiRepository> apiRepositoryProvider;

  private final DependencyProvider<ICachedMessagesRepository> cachedMessagesRepositoryProvider;

  private final DependencyProvider<IFormRepository> formRepositoryProvider;

  private final DependencyProvider<IThumbnailRepository> thumbnailRepositoryProvider;

  public ChatInteractor_Factory(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider,
      DependencyProvider<IApiRepository> apiRepositoryProvider,
      DependencyProvider<ICachedMessagesRepository> cachedMessagesRepositoryProvider,
      DependencyProvider<IFormRepository> formRepositoryProvider,
      DependencyProvider<IThumbnailRepository> thumbnailRepositoryProvider) {
    this.initConfigurationProvider = initConfigurationProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.cachedMessagesRepositoryProvider = cachedMessagesRepositoryProvider;
    this.formRepositoryProvider = formRepositoryProvider;
    this.thumbnailRepositoryProvider = thumbnailRepositoryProvider;
  }

  @Override
  public ChatInteractor get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order. If
    // one throws, the later ones are not called and no ChatInteractor is built.
    return newInstance(initConfigurationProvider.get(), userInfoRepositoryProvider.get(), apiRepositoryProvider.get(), cachedMessagesRepositoryProvider.get(), formRepositoryProvider.get(), thumbnailRepositoryProvider.get());
  }

  /**
   * This static entry point keeps the constructor's parameter order. Since the six provider types
   * all differ, passing them in the wrong order fails to compile rather than wiring the wrong
   * value.
   */
  public static ChatInteractor_Factory create(
      DependencyProvider<EltebexChatConfiguration> initConfigurationProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider,
      DependencyProvider<IApiRepository> apiRepositoryProvider,
      DependencyProvider<ICachedMessagesRepository> cachedMessagesRepositoryProvider,
      DependencyProvider<IFormRepository> formRepositoryProvider,
      DependencyProvider<IThumbnailRepository> thumbnailRepositoryProvider) {
    return new ChatInteractor_Factory(initConfigurationProvider, userInfoRepositoryProvider, apiRepositoryProvider, cachedMessagesRepositoryProvider, formRepositoryProvider, thumbnailRepositoryProvider);
  }

  /**
   * Builds a ChatInteractor straight from already resolved values, for callers that need no
   * providers. No null check is made on any argument here.
   */
  public static ChatInteractor newInstance(EltebexChatConfiguration initConfiguration,
      IUserInfoRepository userInfoRepository, IApiRepository apiRepository,
      ICachedMessagesRepository cachedMessagesRepository, IFormRepository formRepository,
      IThumbnailRepository thumbnailRepository) {
    return new ChatInteractor(initConfiguration, userInfoRepository, apiRepository, cachedMessagesRepository, formRepository, thumbnailRepository);
  }
}
