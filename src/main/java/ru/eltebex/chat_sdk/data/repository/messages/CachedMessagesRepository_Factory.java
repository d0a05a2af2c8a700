/*
 * Builds CachedMessagesRepository objects from four injected providers: chat configuration,
 * messages repository, user info repository and file loader. The constructor and create only store
 * the providers. get() asks each one for a value, in that order, and passes the values to
 * newInstance, which calls the repository constructor. Nothing is cached here, so every get()
 * yields a new repository, and any reuse depends on how the caller wraps this factory.
 */
package ru.eltebex.chat_sdk.data.repository.messages;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;

import ru.eltebex.chat_sdk.data.repository.api.loader.file.IFileLoader;
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class CachedMessagesRepository_Factory implements Provider2<CachedMessagesRepository> {
  private final DependencyProvider<EltebexChatConfiguration> configurationProvider;

  private final DependencyProvider<IEltebexMessagesRepository> messagesRepositoryProvider;

  private final DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider;

  private final DependencyProvider<IFileLoader> fileLoaderProvider;

  public CachedMessagesRepository_Factory(
      DependencyProvider<EltebexChatConfiguration> configurationProvider,
      DependencyProvider<IEltebexMessagesRepository> messagesRepositoryProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider,
      DependencyProvider<IFileLoader> fileLoaderProvider) {
    this.configurationProvider = configurationProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.fileLoaderProvider = fileLoaderProvider;
  }

  /**
   * Same as the constructor; DaggerChatComponent obtains this factory through create rather than
   * new.
   */
  public static CachedMessagesRepository_Factory create(
      DependencyProvider<EltebexChatConfiguration> configurationProvider,
      DependencyProvider<IEltebexMessagesRepository> messagesRepositoryProvider,
      DependencyProvider<IUserInfoRepository> userInfoRepositoryProvider,
      DependencyProvider<IFileLoader> fileLoaderProvider) {
    return new CachedMessagesRepository_Factory(configurationProvider, messagesRepositoryProvider, userInfoRepositoryProvider, fileLoaderProvider);
  }

  /**
   * Takes values that are already resolved, so a repository can be built without any providers;
   * the argument order matches the repository constructor.
   */
  public static CachedMessagesRepository newInstance(EltebexChatConfiguration configuration,
      IEltebexMessagesRepository messagesRepository, IUserInfoRepository userInfoRepository,
      IFileLoader fileLoader) {
    return new CachedMessagesRepository(configuration, messagesRepository, userInfoRepository, fileLoader);
  }

  @Override
  public CachedMessagesRepository get() {
    // All four providers are queried again on every call, so a change in what they return shows up
    // in the next repository built.
    return newInstance(configurationProvider.get(), messagesRepositoryProvider.get(), userInfoRepositoryProvider.get(), fileLoaderProvider.get());
  }
}
