/*
 * Wires the preparation component on top of a CommonChatDeps object. Factory.create rejects a null
 * deps object and builds PreparationComponentImpl, whose constructor stores the deps and then runs
 * initialize. Most getters forward straight to the deps and fail with a NullPointerException from
 * Dagger's check if the deps return null. getPreparationInteractor is the only value built here:
 * three small adapters over the same deps are fed into PreparationInteractor_Factory, and the
 * result is wrapped by ScopedProvider.of.
 */
package ru.eltebex.chat_sdk.di.preparation;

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
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository;
import ru.eltebex.chat_sdk.di.common.CommonChatDeps;
import ru.eltebex.chat_sdk.domain.IEltebexPreparation;
import ru.eltebex.chat_sdk.domain.PreparationInteractor;
import ru.eltebex.chat_sdk.domain.PreparationInteractor_Factory;
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration;

public final class DaggerPreparationComponent {
  private DaggerPreparationComponent() {}

  public static PreparationComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements PreparationComponent.Factory {
    private Factory() {}

    @Override
    public PreparationComponent create(CommonChatDeps commonChatDeps) {
      // This fails fast with NullPointerException instead of later inside a getter or adapter, all
      // of which dereference the stored deps without checking.
      Objects.requireNonNull(commonChatDeps);
      return new PreparationComponentImpl(commonChatDeps);
    }
  }

  public static final class PreparationComponentImpl implements PreparationComponent {
    private final PreparationComponentImpl preparationComponentImpl = this;

    private DependencyProvider<IApiRepository> getApiRepositoryProvider;

    private DependencyProvider<PreparationInteractor> preparationInteractorProvider;

    private DependencyProvider<EltebexChatConfiguration> getChatConfigurationProvider;

    private DependencyProvider<IUserInfoRepository> getUserInfoRepositoryProvider;

    private DependencyProvider<IEltebexPreparation> prepareInteractorProvider;

    private final CommonChatDeps commonChatDeps;

    /**
     * The deps are stored before initialize runs. initialize reads the parameter, while the
     * getters read the field.
     */
    private PreparationComponentImpl(CommonChatDeps commonChatDepsParam) {
      this.commonChatDeps = commonChatDepsParam;
      initialize(commonChatDepsParam);
    }

    /**
     * Order matters here. The three adapter fields must be assigned before
     * PreparationInteractor_Factory.create reads them; otherwise the factory would hold null
     * providers and fail with NullPointerException on its first get. Only the interactor uses
     * these providers, and the plain getters bypass them.
     */
    private void initialize(final CommonChatDeps commonChatDepsParam) {
      this.getChatConfigurationProvider = new GetChatConfigurationProvider(commonChatDepsParam);
      this.getApiRepositoryProvider = new GetApiRepositoryProvider(commonChatDepsParam);
      this.getUserInfoRepositoryProvider = new GetUserInfoRepositoryProvider(commonChatDepsParam);
      this.preparationInteractorProvider = PreparationInteractor_Factory.create(getChatConfigurationProvider, getApiRepositoryProvider, getUserInfoRepositoryProvider);
      // getPreparationInteractor reads only this wrapped provider, never
      // preparationInteractorProvider directly, so any scoping that ScopedProvider.of applies
      // covers every call made through this component.
      this.prepareInteractorProvider = ScopedProvider.of(preparationInteractorProvider);
    }

    @Override
    public ServiceLocator getApiFactory() {
      // Each call asks the deps again, because the value is not kept in a field. A deps object
      // that returns a new instance per call therefore yields a new one here too, and the same
      // holds for every forwarding getter below.
      ServiceLocator apiFactory = commonChatDeps.getApiFactory();
      Preconditions.checkNotNullFromComponent(apiFactory);
      return apiFactory;
    }

    @Override
    public IApiRepository getApiRepository() {
      IApiRepository apiRepository = commonChatDeps.getApiRepository();
      Preconditions.checkNotNullFromComponent(apiRepository);
      return apiRepository;
    }

    @Override
    public Context getAppContext() {
      Context appContext = commonChatDeps.getAppContext();
      Preconditions.checkNotNullFromComponent(appContext);
      return appContext;
    }

    @Override
    public EltebexChatConfiguration getChatConfiguration() {
      EltebexChatConfiguration chatConfiguration = commonChatDeps.getChatConfiguration();
      Preconditions.checkNotNullFromComponent(chatConfiguration);
      return chatConfiguration;
    }

    @Override
    public ChatDatabase getChatDatabase() {
      ChatDatabase chatDatabase = commonChatDeps.getChatDatabase();
      Preconditions.checkNotNullFromComponent(chatDatabase);
      return chatDatabase;
    }

    @Override
    public ContentResolver getContentResolver() {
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
    public MultipartConverter getMultipartConverter() {
      MultipartConverter multipartConverter = commonChatDeps.getMultipartConverter();
      Preconditions.checkNotNullFromComponent(multipartConverter);
      return multipartConverter;
    }

    @Override
    public OkHttpClientFactory getOkHttpClientFactory() {
      OkHttpClientFactory okHttpClientFactory = commonChatDeps.getOkHttpClientFactory();
      Preconditions.checkNotNullFromComponent(okHttpClientFactory);
      return okHttpClientFactory;
    }

    /**
     * Unlike the other getters, this one has no null check. Its result comes from the interactor
     * factory, which builds it from the deps' configuration, API repository and user-info
     * repository.
     */
    @Override
    public IEltebexPreparation getPreparationInteractor() {
      return prepareInteractorProvider.get();
    }

    @Override
    public IUserInfoRepository getUserInfoRepository() {
      IUserInfoRepository userInfoRepository = commonChatDeps.getUserInfoRepository();
      Preconditions.checkNotNullFromComponent(userInfoRepository);
      return userInfoRepository;
    }

    /**
     * This adapter turns the deps' getter into a provider for PreparationInteractor_Factory. It
     * reads the deps on each get and applies the same null check as the matching component getter.
     */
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
     * The same per-call adapter for the chat configuration, which the interactor factory receives
     * as its first argument.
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

    /**
     * The same per-call adapter for the user-info repository, passed as the factory's third
     * argument.
     */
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
  }
}
