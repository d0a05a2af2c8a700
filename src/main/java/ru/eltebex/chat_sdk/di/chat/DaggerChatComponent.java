/*
 * Wires the object graph of the chat feature. factory() returns a Factory whose create checks both
 * arguments for null and builds a ChatComponentImpl with a fresh ChatModuleProvides. The
 * constructor stores CommonChatDeps and runs initialize, which builds a chain of providers. Small
 * adapters read shared dependencies from CommonChatDeps, and generated factories combine them into
 * the file loader, the messages repositories, the form and thumbnail repositories and finally
 * ChatInteractor, each of these wrapped with ScopedProvider.wrap. The component's getters either
 * forward straight to CommonChatDeps with a null check or, for the interactor, read from the end
 * of that chain.
 */
package ru.eltebex.chat_sdk.di.chat;

import dagger.internal.Preconditions;

import android.content.ContentResolver;
import android.content.Context;

import com.welvono.app.MultipartConverter;
import com.welvono.app.DependencyProvider;
import com.welvono.app.OkHttpClientFactory;
import com.welvono.app.ScopedProvider;
import com.welvono.app.ServiceLocator;
import com.google.gson.Gson;

import java.util.Objects;

import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase;
import ru.eltebex.chat_sdk.data.repository.api.IApiRepository;
import ru.eltebex.chat_sdk.data.repository.api.loader.MessageResponseConverter_Factory;
import ru.eltebex.chat_sdk.data.repository.api.loader.file.FileLoader;
import ru.eltebex.chat_sdk.data.repository.api.loader.file.FileLoader_Factory;
import ru.eltebex.chat_sdk.data.repository.api.loader.file.IFileLoader;
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository;
import ru.eltebex.chat_sdk.data.repository.form.FormRepository;
import ru.eltebex.chat_sdk.data.repository.form.FormRepository_Factory;
import ru.eltebex.chat_sdk.data.repository.form.IFormRepository;
import ru.eltebex.chat_sdk.data.repository.messages.CachedMessagesRepository;
import ru.eltebex.chat_sdk.data.repository.messages.CachedMessagesRepository_Factory;
import ru.eltebex.chat_sdk.data.repository.messages.ICachedMessagesRepository;
import ru.eltebex.chat_sdk.data.repository.messages.IEltebexMessagesRepository;
import ru.eltebex.chat_sdk.data.repository.thumbnail.IThumbnailRepository;
import ru.eltebex.chat_sdk.data.repository.thumbnail.ThumbnailRepository;
import ru.eltebex.chat_sdk.data.repository.thumbnail.ThumbnailRepository_Factory;
import ru.eltebex.chat_sdk.di.EltebexCustom;
import ru.eltebex.chat_sdk.di.common.CommonChatDeps;
import ru.eltebex.chat_sdk.domain.ChatInteractor;
import ru.eltebex.chat_sdk.domain.ChatInteractor_Factory;
import ru.eltebex.chat_sdk.domain.IEltebexChat;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class DaggerChatComponent {
  /**
   * Private, so the class serves only as a holder for factory() and the nested types.
   */
  private DaggerChatComponent() {
  }

  /**
   * Each call returns a new Factory that holds no state; components are built through its create
   * method.
   */
  public static ChatComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements ChatComponent.Factory {
    private Factory() {
    }

    @Override
    public ChatComponent create(CommonChatDeps commonChatDeps,
        EltebexCustom<IEltebexMessagesRepository> customMessagesRepository) {
      // Both arguments are checked at creation time: a null throws NullPointerException here, not
      // later when a provider first asks for the value.
      Objects.requireNonNull(commonChatDeps);
      Objects.requireNonNull(customMessagesRepository);
      // A new ChatModuleProvides is made for each component, so two components built by the same
      // Factory never share a module instance.
      return new ChatComponentImpl(new ChatModuleProvides(), commonChatDeps,customMessagesRepository);
    }
  }

  public static final class ChatComponentImpl implements ChatComponent {
    private final ChatComponentImpl chatComponentImpl = this;

    /**
     * Provider fields are assigned only in initialize, which runs once from the constructor. Each
     * field whose name ends in 2 holds the ScopedProvider-wrapped form of the field above it, and
     * all dependents receive the wrapped form.
     */
    private DependencyProvider<EltebexChatConfiguration> getChatConfigurationProvider;

    private DependencyProvider<IUserInfoRepository> getUserInfoRepositoryProvider;

    private DependencyProvider<IApiRepository> getApiRepositoryProvider;

    /**
     * Returns the EltebexCustom wrapper passed to Factory.create; it does not build a repository
     * itself.
     */
    private DependencyProvider<EltebexCustom<IEltebexMessagesRepository>> messagesRepositoryProvider;

    private DependencyProvider<Context> getAppContextProvider;

    private DependencyProvider<Gson> getGsonProvider;

    private DependencyProvider<FileLoader> fileLoaderProvider;

    private DependencyProvider<IFileLoader> fileLoaderProvider2;

    private DependencyProvider<IEltebexMessagesRepository> provideMessagesRepositoryProvider;

    private DependencyProvider<CachedMessagesRepository> cachedMessagesRepositoryProvider;

    private DependencyProvider<ICachedMessagesRepository> cachedMessagesRepositoryProvider2;

    private DependencyProvider<ChatDatabase> getChatDatabaseProvider;

    private DependencyProvider<MultipartConverter> getMultipartConverterProvider;

    private DependencyProvider<ServiceLocator> getApiFactoryProvider;

    private DependencyProvider<FormRepository> formRepositoryProvider;

    private DependencyProvider<IFormRepository> formRepositoryProvider2;

    private DependencyProvider<ThumbnailRepository> thumbnailRepositoryProvider;

    private DependencyProvider<IThumbnailRepository> thumbnailRepositoryProvider2;

    private DependencyProvider<ChatInteractor> chatInteractorProvider;

    private DependencyProvider<IEltebexChat> chatInteractorProvider2;

    /**
     * Kept for the getter methods below, which read from it on every call; the adapters receive
     * the same object through initialize.
     */
    private final CommonChatDeps commonChatDeps;

    private ChatComponentImpl(ChatModuleProvides chatModuleProvides,
        CommonChatDeps commonChatDepsParam, EltebexCustom<IEltebexMessagesRepository> customMessagesRepositoryParam) {
      this.commonChatDeps = commonChatDepsParam;
      // initialize runs inside the constructor, so every provider field is set before any getter
      // can be called.
      initialize(chatModuleProvides, commonChatDepsParam, customMessagesRepositoryParam);
    }

    private void initialize(final ChatModuleProvides chatModuleProvides,
        final CommonChatDeps commonChatDepsParam,
        final EltebexCustom<IEltebexMessagesRepository> customMessagesRepositoryParam) {
      // The assignments must keep this order. The factory create methods shown here store the
      // provider references they receive, so passing a field before it is assigned would capture
      // null, and the failure would appear only when get() is first called.
      this.getChatConfigurationProvider = new GetChatConfigurationProvider(commonChatDepsParam);
      this.getUserInfoRepositoryProvider = new GetUserInfoRepositoryProvider(commonChatDepsParam);
      this.getApiRepositoryProvider = new GetApiRepositoryProvider(commonChatDepsParam);
      // The lambda returns the same wrapper object on every get().
      this.messagesRepositoryProvider = () -> customMessagesRepositoryParam;
      this.getAppContextProvider = new GetAppContextProvider(commonChatDepsParam);
      this.getGsonProvider = new GetGsonProvider(commonChatDepsParam);
      this.fileLoaderProvider = FileLoader_Factory.create(getAppContextProvider);
      // The messages repository module and CachedMessagesRepository_Factory both receive this
      // wrapped provider, so both draw the file loader from the same ScopedProvider.
      this.fileLoaderProvider2 = ScopedProvider.wrap(fileLoaderProvider);
      // MessageResponseConverter_Factory.create() takes no providers. The module factory is
      // wrapped directly, so no unwrapped field is kept for it.
      this.provideMessagesRepositoryProvider = ScopedProvider.wrap(ChatModuleProvides_ProvideMessagesRepositoryFactory.create(chatModuleProvides, messagesRepositoryProvider, getAppContextProvider, getGsonProvider, fileLoaderProvider2, getChatConfigurationProvider, MessageResponseConverter_Factory.create()));
      // The cached repository receives provideMessagesRepositoryProvider, so its messages
      // repository comes out of the module's provide method fed with the custom wrapper, not from
      // the wrapper itself.
      this.cachedMessagesRepositoryProvider = CachedMessagesRepository_Factory.create(getChatConfigurationProvider, provideMessagesRepositoryProvider, getUserInfoRepositoryProvider, fileLoaderProvider2);
      this.cachedMessagesRepositoryProvider2 = ScopedProvider.wrap(cachedMessagesRepositoryProvider);
      this.getChatDatabaseProvider = new GetChatDatabaseProvider(commonChatDepsParam);
      this.getMultipartConverterProvider = new GetMultipartConverterProvider(commonChatDepsParam);
      this.getApiFactoryProvider = new GetApiFactoryProvider(commonChatDepsParam);
      this.formRepositoryProvider = FormRepository_Factory.create(getChatDatabaseProvider, getChatConfigurationProvider, getMultipartConverterProvider, getApiFactoryProvider, getGsonProvider);
      this.formRepositoryProvider2 = ScopedProvider.wrap(formRepositoryProvider);
      this.thumbnailRepositoryProvider = ThumbnailRepository_Factory.create(getAppContextProvider);
      this.thumbnailRepositoryProvider2 = ScopedProvider.wrap(thumbnailRepositoryProvider);
      // The interactor ends the chain: it takes the configuration, user info and API repository
      // adapters plus the wrapped cached messages, form and thumbnail repositories.
      this.chatInteractorProvider = ChatInteractor_Factory.create(getChatConfigurationProvider, getUserInfoRepositoryProvider, getApiRepositoryProvider, cachedMessagesRepositoryProvider2, formRepositoryProvider2, thumbnailRepositoryProvider2);
      this.chatInteractorProvider2 = ScopedProvider.wrap(chatInteractorProvider);
    }

    /**
     * Every exported getter except getChatInteractor reads CommonChatDeps afresh on each call, and
     * Dagger's checkNotNullFromComponent throws a NullPointerException if the dependency returned
     * null.
     */
    @Override
    public MultipartConverter getMultipartConverter() {
      MultipartConverter multipartConverter = commonChatDeps.getMultipartConverter();
      Preconditions.checkNotNullFromComponent(multipartConverter);
      return multipartConverter;
    }

    @Override
    public ContentResolver getContentResolver() {
      // ContentResolver and OkHttpClientFactory are exposed only through these getters; no
      // provider built in initialize uses them.
      ContentResolver contentResolver = commonChatDeps.getContentResolver();
      Preconditions.checkNotNullFromComponent(contentResolver);
      return contentResolver;
    }

    @Override
    public Gson getGson() {
      Gson gson = commonChatDeps.getGson();
      Preconditions.checkNotNullFromComponent(gson);
      return gson;
    }

    @Override
    public OkHttpClientFactory getOkHttpClientFactory() {
      OkHttpClientFactory okHttpClientFactory = commonChatDeps.getOkHttpClientFactory();
      Preconditions.checkNotNullFromComponent(okHttpClientFactory);
      return okHttpClientFactory;
    }

    @Override
    public ChatDatabase getChatDatabase() {
      ChatDatabase chatDatabase = commonChatDeps.getChatDatabase();
      Preconditions.checkNotNullFromComponent(chatDatabase);
      return chatDatabase;
    }

    @Override
    public IUserInfoRepository getUserInfoRepository() {
      IUserInfoRepository userInfoRepository = commonChatDeps.getUserInfoRepository();
      Preconditions.checkNotNullFromComponent(userInfoRepository);
      return userInfoRepository;
    }

    @Override
    public EltebexChatConfiguration getChatConfiguration() {
      EltebexChatConfiguration chatConfiguration = commonChatDeps.getChatConfiguration();
      Preconditions.checkNotNullFromComponent(chatConfiguration);
      return chatConfiguration;
    }

    @Override
    public Context getAppContext() {
      Context appContext = commonChatDeps.getAppContext();
      Preconditions.checkNotNullFromComponent(appContext);
      return appContext;
    }

    @Override
    public IEltebexChat getChatInteractor() {
      // Goes through the wrapped interactor provider rather than ChatInteractor_Factory, and
      // returns the interactor typed as IEltebexChat.
      return chatInteractorProvider2.get();
    }

    @Override
    public IApiRepository getApiRepository() {
      IApiRepository apiRepository = commonChatDeps.getApiRepository();
      Preconditions.checkNotNullFromComponent(apiRepository);
      return apiRepository;
    }

    @Override
    public ServiceLocator getApiFactory() {
      ServiceLocator apiFactory = commonChatDeps.getApiFactory();
      Preconditions.checkNotNullFromComponent(apiFactory);
      return apiFactory;
    }

    /**
     * Adapter that turns a CommonChatDeps getter into a provider. Like the other adapters below,
     * it stores no value and calls the dependency on every get(), throwing NullPointerException if
     * that returns null.
     */
    public static final class GetChatConfigurationProvider implements DependencyProvider<EltebexChatConfiguration> {
      private final CommonChatDeps commonChatDeps;

      public GetChatConfigurationProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public EltebexChatConfiguration get() {
        EltebexChatConfiguration chatConfiguration = commonChatDeps.getChatConfiguration();
        Preconditions.checkNotNullFromComponent(chatConfiguration);
        return chatConfiguration;
      }
    }

    public static final class GetUserInfoRepositoryProvider implements DependencyProvider<IUserInfoRepository> {
      private final CommonChatDeps commonChatDeps;

      public GetUserInfoRepositoryProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public IUserInfoRepository get() {
        IUserInfoRepository userInfoRepository = commonChatDeps.getUserInfoRepository();
        Preconditions.checkNotNullFromComponent(userInfoRepository);
        return userInfoRepository;
      }
    }

    public static final class GetApiRepositoryProvider implements DependencyProvider<IApiRepository> {
      private final CommonChatDeps commonChatDeps;

      public GetApiRepositoryProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public IApiRepository get() {
        IApiRepository apiRepository = commonChatDeps.getApiRepository();
        Preconditions.checkNotNullFromComponent(apiRepository);
        return apiRepository;
      }
    }

    /**
     * One instance of this adapter feeds FileLoader, the messages repository module and
     * ThumbnailRepository.
     */
    public static final class GetAppContextProvider implements DependencyProvider<Context> {
      private final CommonChatDeps commonChatDeps;

      public GetAppContextProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public Context get() {
        Context appContext = commonChatDeps.getAppContext();
        Preconditions.checkNotNullFromComponent(appContext);
        return appContext;
      }
    }

    /**
     * Gson reaches both the messages repository module and FormRepository through this one adapter
     * instance.
     */
    public static final class GetGsonProvider implements DependencyProvider<Gson> {
      private final CommonChatDeps commonChatDeps;

      public GetGsonProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public Gson get() {
        Gson gson = commonChatDeps.getGson();
        Preconditions.checkNotNullFromComponent(gson);
        return gson;
      }
    }

    public static final class GetChatDatabaseProvider implements DependencyProvider<ChatDatabase> {
      private final CommonChatDeps commonChatDeps;

      public GetChatDatabaseProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public ChatDatabase get() {
        ChatDatabase chatDatabase = commonChatDeps.getChatDatabase();
        Preconditions.checkNotNullFromComponent(chatDatabase);
        return chatDatabase;
      }
    }

    /**
     * The ServiceLocator from getApiFactory is passed to FormRepository_Factory as its fourth
     * argument.
     */
    public static final class GetApiFactoryProvider implements DependencyProvider<ServiceLocator> {
      private final CommonChatDeps commonChatDeps;

      public GetApiFactoryProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public ServiceLocator get() {
        ServiceLocator apiFactory = commonChatDeps.getApiFactory();
        Preconditions.checkNotNullFromComponent(apiFactory);
        return apiFactory;
      }
    }

    /**
     * Used only to build FormRepository; the exported getMultipartConverter reads CommonChatDeps
     * directly instead of going through this adapter.
     */
    public static final class GetMultipartConverterProvider implements DependencyProvider<MultipartConverter> {
      private final CommonChatDeps commonChatDeps;

      public GetMultipartConverterProvider(CommonChatDeps commonChatDeps) {
        this.commonChatDeps = commonChatDeps;
      }

      @Override
      public MultipartConverter get() {
        MultipartConverter multipartConverter = commonChatDeps.getMultipartConverter();
        Preconditions.checkNotNullFromComponent(multipartConverter);
        return multipartConverter;
      }
    }
  }
}
