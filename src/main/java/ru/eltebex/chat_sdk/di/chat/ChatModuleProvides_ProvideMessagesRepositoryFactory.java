/*
 * Supplies the chat messages repository by delegating to
 * ChatModuleProvides.provideMessagesRepository with six inputs: the custom repository wrapper, app
 * Context, Gson, file loader, chat configuration and response converter. The constructor stores
 * the module and the six providers. get() resolves each provider once, in declaration order, and
 * passes the values to the static provideMessagesRepository, which calls the module and rejects a
 * null result. How the repository is picked or built from these inputs is decided inside the
 * module, not here.
 */
package ru.eltebex.chat_sdk.di.chat;

import dagger.internal.Preconditions;

import android.content.Context;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import com.google.gson.Gson;

import ru.eltebex.chat_sdk.data.repository.api.loader.MessageResponseConverter;
import ru.eltebex.chat_sdk.data.repository.api.loader.file.IFileLoader;
import ru.eltebex.chat_sdk.data.repository.messages.IEltebexMessagesRepository;
import ru.eltebex.chat_sdk.di.EltebexCustom;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class ChatModuleProvides_ProvideMessagesRepositoryFactory implements Provider2<IEltebexMessagesRepository> {
  /**
   * Module whose method creates the repository; DaggerChatComponent passes the same module
   * instance it received when the component was created.
   */
  private final ChatModuleProvides module;

  /**
   * The wrapper from this provider goes to the module unchanged; in DaggerChatComponent it returns
   * the same object on every call, namely the one given to the component factory.
   */
  private final DependencyProvider<EltebexCustom<IEltebexMessagesRepository>> customMessagesRepositoryProvider;

  private final DependencyProvider<Context> appContextProvider;

  private final DependencyProvider<Gson> gsonProvider;

  private final DependencyProvider<IFileLoader> fileLoaderProvider;

  private final DependencyProvider<EltebexChatConfiguration> chatConfigurationProvider;

  private final DependencyProvider<MessageResponseConverter> messageResponseConverterProvider;

  public ChatModuleProvides_ProvideMessagesRepositoryFactory(ChatModuleProvides module,
      DependencyProvider<EltebexCustom<IEltebexMessagesRepository>> customMessagesRepositoryProvider,
      DependencyProvider<Context> appContextProvider, DependencyProvider<Gson> gsonProvider,
      DependencyProvider<IFileLoader> fileLoaderProvider,
      DependencyProvider<EltebexChatConfiguration> chatConfigurationProvider,
      DependencyProvider<MessageResponseConverter> messageResponseConverterProvider) {
    this.module = module;
    this.customMessagesRepositoryProvider = customMessagesRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.chatConfigurationProvider = chatConfigurationProvider;
    this.messageResponseConverterProvider = messageResponseConverterProvider;
  }

  public static ChatModuleProvides_ProvideMessagesRepositoryFactory create(
      ChatModuleProvides module,
      DependencyProvider<EltebexCustom<IEltebexMessagesRepository>> customMessagesRepositoryProvider,
      DependencyProvider<Context> appContextProvider, DependencyProvider<Gson> gsonProvider,
      DependencyProvider<IFileLoader> fileLoaderProvider,
      DependencyProvider<EltebexChatConfiguration> chatConfigurationProvider,
      DependencyProvider<MessageResponseConverter> messageResponseConverterProvider) {
    return new ChatModuleProvides_ProvideMessagesRepositoryFactory(module, customMessagesRepositoryProvider, appContextProvider, gsonProvider, fileLoaderProvider, chatConfigurationProvider, messageResponseConverterProvider);
  }

  /**
   * Static form used by get(). It takes resolved values, so it can be called without providers.
   * The returned repository comes from the module; the EltebexCustom wrapper is passed through as
   * given.
   */
  public static IEltebexMessagesRepository provideMessagesRepository(ChatModuleProvides instance,
      EltebexCustom<IEltebexMessagesRepository> customMessagesRepository, Context appContext,
      Gson gson, IFileLoader fileLoader, EltebexChatConfiguration chatConfiguration,
      MessageResponseConverter messageResponseConverter) {
    IEltebexMessagesRepository repository = instance.provideMessagesRepository(customMessagesRepository, appContext, gson, fileLoader, chatConfiguration, messageResponseConverter);
    // Dagger's check throws a NullPointerException if the module returned null, so get() never
    // hands out a null repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public IEltebexMessagesRepository get() {
    // Every call resolves all six providers again and calls the module again; nothing is kept
    // here, and DaggerChatComponent wraps this factory with ScopedProvider.wrap rather than using
    // it directly.
    return provideMessagesRepository(module, customMessagesRepositoryProvider.get(), appContextProvider.get(), gsonProvider.get(), fileLoaderProvider.get(), chatConfigurationProvider.get(), messageResponseConverterProvider.get());
  }
}
