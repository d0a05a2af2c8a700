/*
 * Builds the app's object graph by hand: the constructor receives nine configuration modules, and
 * init creates the provider fields one after another, each provider being created before it is
 * passed to another. Most bindings go through ScopedProvider.of, and one provider class is often
 * reused with different trailing numbers; the field types show that these calls yield different
 * types. The only forward reference is the OkHttp client. okHttpClientHolder starts empty, is
 * handed to the event providers, and gets its source only once the API client factory exists.
 * After construction, the inject and prepare methods copy provider results into initializers,
 * fragments, the main activity and a worker, and the builder methods hand out holders over this
 * same component.
 */
package com.welvono.app

import androidx.datastore.core.DataStore
import com.welvono.app.SelectionHolder
import com.welvono.app.SessionManager2
import com.welvono.app.ProfileNavigator
import okhttp3.OkHttpClient
import android.content.Context
import com.welvono.chipz.initializer.SafeSendingEventWorker
import com.welvono.chipz.ui.AuthFlowDialogFragment
import com.welvono.chipz.ui.MainActivity
import com.welvono.chipz.ui.MainActivityLifecycleObserver
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.chipz.ui.splash.SplashFragment
import com.welvono.chipz.ui.splash.SplashViewModel
import com.welvono.modules.network.NetworkListener
import com.welvono.modules.network.ToESNError_Factory
import com.welvono.modules.network.di.NetworkModule
import com.welvono.modules.network.di.NetworkModule_ProvideBadgesFactory
import com.welvono.modules.network.di.NetworkModule_ProvideCommentsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideContentLikesFactory
import com.welvono.modules.network.di.NetworkModule_ProvideInterestsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideNotificationsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideReactionsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideTagsFactory
import com.welvono.modules.network.di.NetworkModule_ProvideThemesFactory
import com.welvono.modules.network.di.NetworkModule_ProvideUsersFactory
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ContentLoader
import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.Dispatchers
import com.welvono.platform.stdlib.ResourceResolver
import com.google.common.collect.ImmutableMap
import com.google.gson.Gson

/**
 * Five modules (serviceModule, authModule, repositoryModule, onboardingModule, coreModule) are
 * plain constructor parameters, so only init can reach them. applicationModule, networkModule,
 * feedModule and analyticsModule are kept as fields. applicationModule is read again after
 * construction by provideBlobDownloader, prepare and videoOnboardingInteractor.
 */
class ApplicationComponent(
    @JvmField val applicationModule: ModuleConfig,
    serviceModule: ApiModule,
    authModule: SessionModule,
    repositoryModule: AppDataModule,
    @JvmField val networkModule: NetworkModule,
    @JvmField val feedModule: FeedDatabaseModule,
    @JvmField val analyticsModule: AnalyticsModule,
    onboardingModule: OnboardingModule,
    coreModule: CoreModule
) : AppComponent {

    /**
     * A reference to this component. Every builder method passes it to the ComponentHolder or
     * SelectionHolder it returns.
     */
    @JvmField val self: ApplicationComponent = this
    /**
     * Unlike most providers here, this one is not wrapped in ScopedProvider. More than twenty
     * later bindings take it as input, while the static AppModuleProvider.applicationContext reads
     * the context straight from applicationModule instead.
     */
    @JvmField var contextProvider: AppModuleProvider
    @JvmField var appStateHolderProvider: Provider<AppForceLogoutUseCase>
    @JvmField var appConfigProvider: Provider<AppInitializeStatus>
    @JvmField var navigationHolderProvider: Provider<MainNavigationRouter>
    @JvmField var mainNavigatorProvider: Provider<MainNavigator>
    @JvmField var networkListenerProvider: Provider<NetworkListener>
    @JvmField var analyticsAppInfoProvider: Provider<SessionManager2>
    @JvmField var foregroundTrackerProvider: Provider<ModerationRestrictionStore>
    /**
     * An unwrapped DerivedProvider over the foreground tracker. init passes this same binding
     * object to the main activity's lifecycle observer, the token interceptor and the API client
     * factory.
     */
    @JvmField var foregroundTrackerBinding: DerivedProvider
    @JvmField var navigatorFactoryProvider: Provider<MainNavigationFragmentManager>
    @JvmField var mainActivityLifecycleObserverProvider: Provider<MainActivityLifecycleObserver>
    @JvmField var splashContextBinding: MappedProvider
    @JvmField var sessionStoreProvider: Provider<SessionAccessToken>
    @JvmField var profileRepositoryProvider: Provider<AuthLocalDataSource>
    @JvmField var deviceInstanceIdRepositoryProvider: Provider<DeviceInstanceIdRepository>
    @JvmField var clientInfoProvider: Provider<ForceLogout>
    @JvmField var analyticsConfigProvider: Provider<AppContextUuidRepository>
    @JvmField var settingsStoreProvider: Provider<DataStore<AppStartRecord>>
    @JvmField var settingsBinding: DependencyProvider2
    @JvmField var primaryHeaderProvider: Provider<String>
    @JvmField var secondaryHeaderProvider: Provider<String>
    @JvmField var requestHeaderInterceptorProvider: Provider<RequestHeaderInterceptor>
    @JvmField var defaultOkHttpFactoryProvider: Provider<DefaultOkHttpFactory>
    @JvmField var analyticsProviderConfigProvider: Provider<ContextUuidHandler>
    @JvmField var primaryAnalyticsLoggerProvider: Provider<AnalyticsAppInfo>
    /**
     * Assigned its delegate exactly once in init. It is created empty, handed to the event manager
     * before any client source exists, and bound after apiClientFactoryProvider is built. Each
     * NetworkModule factory in init takes this holder rather than the client source.
     */
    @JvmField var okHttpClientHolder: DelegateProvider<OkHttpClient>
    @JvmField var eventManagerProvider: Provider<EventManager>
    /**
     * Built from eventManagerProvider, so both fields carry the EventManager type, with this one
     * layered on the other.
     */
    @JvmField var eventLoggerProvider: Provider<EventManager>
    @JvmField var eventAnalyticsLoggerProvider: Provider<AppContextRegistrar>
    @JvmField var analyticsOptionsProvider: Provider<AppInstanceIdRepository>
    @JvmField var analyticsLoggersProvider: Provider<AnalyticsLoggers>
    @JvmField var networkClientProvider: Provider<BasicAuthRepository>
    @JvmField var authRepositoryProvider: Provider<AnonymousLoginUseCase>
    @JvmField var tokenRefresherProvider: Provider<RefreshTokenUseCase>
    @JvmField var tokenInterceptorProvider: Provider<AuthorizationApi>
    @JvmField var apiClientFactoryProvider: Provider<AuthModule>
    @JvmField var badgesRepositoryProvider: Provider<BadgesRepository>
    /**
     * Not wrapped in ScopedProvider. Both the content badges binding and the reactions repository
     * take this same object.
     */
    @JvmField var feedModuleBinding: ModuleProvider2
    @JvmField var contentProvider: Provider<Content>
    /**
     * Left unwrapped and fed into four places: contentBadgesMapping, the feed event content
     * binding, feedSnapshotBinding and contentRepliesProvider.
     */
    @JvmField var contentBadgesBinding: ServiceFactory2
    @JvmField var contentBadgesMapping: MappedProvider
    @JvmField var contentFilterStateProvider: Provider<PositionStore>
    @JvmField var contentFilterBinding: MappedProvider
    @JvmField var feedCacheProvider: Provider<FeedPlayerStateRepositoryImpl>
    @JvmField var feedCacheBinding: MappedProvider
    @JvmField var configsDataSourceProvider: Provider<ConfigsDataSource>
    @JvmField var featureToggleProvider: Provider<FeatureToggle>
    /**
     * Kept as a field because init uses it twice: for usersRepositoryProvider, and together with
     * the Gson error mapper for userApiRepositoryProvider.
     */
    @JvmField var usersApiFactory: NetworkModule_ProvideUsersFactory
    @JvmField var usersRepositoryProvider: Provider<UserApi>
    @JvmField var shortUrlsProvider: Provider<ShortUrls>
    @JvmField var shareLinkRepositoryProvider: Provider<UrlShortUrlsRepository>
    @JvmField var shareAnalyticsProvider: Provider<PushAnalyticsTracker>
    @JvmField var shareBinding: ServiceFactory2
    @JvmField var shareNavigatorProvider: Provider<DeepLinkRouter>
    @JvmField var permissionCheckerProvider: Provider<RefreshTimerRepository>
    @JvmField var permissionBinding: ServiceFactory
    @JvmField var feedAnalyticsProvider: Provider<ExperimentAnalytics>
    @JvmField var contextBinding: ServiceFactory
    @JvmField var videoCacheProvider: Provider<TopicalNewNotificationRepository>
    @JvmField var videoCacheBinding: LinkedProvider
    /**
     * Constructed directly over fifteen providers, without ScopedProvider. inject(SplashFragment)
     * places it in the view model map under SplashViewModel.
     */
    @JvmField var splashViewModelProvider: SplashViewModelProvider
    @JvmField var feedEventBusProvider: Provider<FeedPreviewSnapshotRepositoryImpl>
    @JvmField var feedEventBinding: MappedProvider
    @JvmField var feedPositionStoreProvider: Provider<EventFlowRegistry>
    @JvmField var feedPositionBinding: PairProvider
    @JvmField var favoritesRepositoryProvider: Provider<FakeBlockedUsersRepository>
    @JvmField var favoritesBinding: MappedProvider
    @JvmField var mediaSessionStateProvider: Provider<MainTabsNavigationRepository>
    @JvmField var mediaSessionBinding: DependencyProvider2
    @JvmField var preferencesStorageProvider: Provider<TabNavigator>
    @JvmField var onboardingStateRepositoryProvider: Provider<ProfileNavigator>
    @JvmField var playbackAnalyticsProvider: Provider<RepeatsPreviewAnalytics>
    @JvmField var feedErrorHandlerProvider: Provider<FeedDialogRepository>
    @JvmField var feedErrorBinding: MappedProvider
    /**
     * Built from seven bindings. Four of them, feedEventBinding, feedPositionBinding,
     * favoritesBinding and feedErrorBinding, are passed nowhere else in init.
     */
    @JvmField var preloadViewModelProvider: MultiDependencyProvider
    @JvmField var videoPlayerFactoryProvider: Provider<DataSourceConfig>
    @JvmField var videoPlayerPoolProvider: Provider<PlayerConfig>
    @JvmField var playerControllerProvider: Provider<PlayerConfigHolder>
    @JvmField var playerStateHolderProvider: Provider<PlayerPool>
    @JvmField var onboardingPlayerProvider: Provider<EntryCacheReader>
    @JvmField var onboardingAnalyticsProvider: Provider<OnboardingAnalytics>
    @JvmField var systemBarsControllerProvider: Provider<AudioFocusHelper>
    @JvmField var dialogRouterHolderProvider: Provider<DialogNavigationRouter>
    @JvmField var dialogRouterProvider: Provider<MainRouterImpl>
    @JvmField var dialogNavigatorProvider: Provider<AuthCompletedUseCase>
    @JvmField var dialogFlowCoordinatorProvider: Provider<AuthNavigationUseCase>
    @JvmField var analyticsEventRepositoryProvider: Provider<EventPublisher>
    @JvmField var eventSenderProvider: Provider<ClickStreamSender>
    @JvmField var dispatchersProvider: Provider<Dispatchers>
    @JvmField var settingsRepositoryProvider: Provider<ContextDispatchers>
    @JvmField var appConfigLoaderProvider: Provider<TooltipRepository>
    /**
     * Has the same type as appConfigLoaderProvider but is built through its own pair of
     * DerivedProvider steps. inject(AppInitializerFourthStep) passes both to
     * ResetCurrentSessionTooltipInteractor, the app loader first.
     */
    @JvmField var remoteConfigLoaderProvider: Provider<TooltipRepository>
    @JvmField var gsonProvider: Provider<Gson>
    @JvmField var authFlowViewModelFactoryProvider: Provider<DialogNavigationFragmentManager>
    @JvmField var bottomNavigatorProvider: Provider<TabScreenNavigator>
    @JvmField var uploadQueueProvider: Provider<InMemoryEntityStore>
    @JvmField var uploadQueueBinding: DerivedProvider
    // Bindings that nothing reads and whose switch case builds a class that no file declares:
    // typed Any until a reader shows what they are (their cases are not joined). They are
    // commentAnalyticsProvider, contentDownloaderProvider, onboardingPlayerRepositoryProvider,
    // hintPreferencesProvider, appAnalyticsProvider and bookmarkAnalyticsProvider.
    @JvmField var commentAnalyticsProvider: Provider<Any>
    @JvmField var contentDownloaderProvider: Provider<Any>
    @JvmField var contentDownloaderBinding: MappedProvider
    @JvmField var onboardingPlayerRepositoryProvider: Provider<Any>
    @JvmField var reactionsApiFactory: NetworkModule_ProvideReactionsFactory
    @JvmField var reactionsRepositoryProvider: Provider<ReactionsRepositoryImpl>
    @JvmField var subscriptionsProvider: Provider<Subscriptions>
    @JvmField var videoAnalyticsProvider: Provider<VideoAnalytics>
    @JvmField var followAnalyticsProvider: Provider<FeedAnalytics>
    @JvmField var tooltipCoordinatorProvider: Provider<BottomNavigationCoordinator>
    @JvmField var hintCoordinatorProvider: Provider<DefaultTagNavigator>
    @JvmField var shortLinkResolverProvider: Provider<DeeplinkGenerator>
    @JvmField var profileAnalyticsProvider: Provider<ProfileAnalytics>
    @JvmField var bookmarkProvider: Provider<Bookmark>
    @JvmField var bookmarkSavedProvider: Provider<BookmarkSavedUseCase>
    @JvmField var prompterRepositoryProvider: Provider<EditPrompterRepository>
    @JvmField var cameraEventTrackerProvider: Provider<CameraEventTracker>
    @JvmField var oneTimeFlagStoreProvider: Provider<OneTimeFlagStore>
    @JvmField var imageLoaderFactoryProvider: Provider<LogoutUseCase>
    @JvmField var resourceResolverProvider: Provider<ResourceResolver>
    @JvmField var authApiProvider: Provider<DeviceRegistrar>
    @JvmField var authApiBinding: AuthModuleProvider
    @JvmField var notificationsApiFactory: NetworkModule_ProvideNotificationsFactory
    @JvmField var notificationsRepositoryProvider: Provider<NotificationsRepository>
    @JvmField var notificationsCountRepositoryProvider: Provider<NotificationsCountRepository>
    @JvmField var notificationsInteractorProvider: Provider<NotificationsCountRepositoryImpl>
    @JvmField var authAnalyticsProvider: Provider<AuthAnalytics>
    @JvmField var deviceStorageProvider: Provider<CurrentProfileRepository>
    @JvmField var deviceInfoProvider: Provider<EltebexNotificationManager>
    @JvmField var subscriptionEventsProvider: Provider<SubscriptionsStorage>
    @JvmField var hintPreferencesProvider: Provider<Any>
    @JvmField var onboardingPreferencesProvider: Provider<ActivityRouter>
    @JvmField var appBadgeCounterProvider: Provider<ChipzHolder>
    @JvmField var badgeUpdaterProvider: Provider<NotificationSnapshotLoader>
    @JvmField var badgeInteractorProvider: Provider<AllNotificationsPagingAdapter>
    @JvmField var notificationBadgeSyncProvider: Provider<NotificationActivityInteractor>
    @JvmField var appAnalyticsProvider: Provider<Any>
    @JvmField var themesRepositoryProvider: Provider<ThemeRepository>
    @JvmField var themesInteractorProvider: Provider<ThreadSubjectStore>
    @JvmField var tagsApiFactory: NetworkModule_ProvideTagsFactory
    @JvmField var tagsRepositoryProvider: Provider<TagsRepository>
    @JvmField var tagsUseCaseProvider: Provider<TagsUseCase>
    @JvmField var searchQueryHandlerProvider: Provider<HashPrefixStripper>
    @JvmField var editorAnalyticsProvider: Provider<EditorAnalytics>
    // The video editor and its text dialog share the text editor's results; sticker sessions outlive the editor screen.
    @JvmField val editTextResultUseCase = EditTextResultUseCase()
    @JvmField val stickerSessionUseCase = StickerSessionUseCase()
    @JvmField var editorSessionProvider: Provider<EditorSession>
    /** The description editor's results, which the record screen reads (one for the app). */
    @JvmField val editDescriptionResultRepository = EditDescriptionResultRepository()
    @JvmField var contentLoaderProvider: Provider<ContentLoader>
    @JvmField var contentLoaderBinding: ServiceFactory
    @JvmField var publishRepositoryProvider: Provider<ContentUploader>
    @JvmField var assetsProvider: Provider<Assets>
    @JvmField var subscriptionsBinding: PairProvider
    @JvmField var subscriptionRepositoryProvider: Provider<SubscriptionRepository>
    @JvmField var subscribeUseCaseProvider: Provider<SubscribeUseCase>
    @JvmField var nicknameAnalyticsBinding: AnalyticsModuleProvider
    @JvmField var userApiRepositoryProvider: Provider<UserApiRepository>
    @JvmField var validateNicknameUseCaseProvider: Provider<ValidateNicknameUseCase>
    @JvmField var profileNavigatorProvider: Provider<ProfileNavigator>
    @JvmField var bottomSheetNavigatorProvider: Provider<BottomSheetNavigator>
    @JvmField var bookmarkAnalyticsProvider: Provider<Any>
    @JvmField var contextUnaryBinding: DependencyProvider2
    @JvmField var topicsStateProvider: Provider<TopicalEventUseCase>
    @JvmField var contentSearchProvider: Provider<ContentSearch>
    @JvmField var contentAnalyticsProvider: Provider<ContentPreviewTracker>
    @JvmField var searchAnalyticsProvider: Provider<SearchAnalytics>
    @JvmField var authNetworkDataSourceProvider: Provider<AuthAnonymousNetworkDataSource>
    @JvmField var authInteractorProvider: Provider<AuthUseCase>
    @JvmField var profileStateProvider: Provider<ProfileState>
    @JvmField var authStatusCheckerProvider: Provider<SendVerificationCodeUseCaseContract>
    @JvmField var contentLikesApiFactory: NetworkModule_ProvideContentLikesFactory
    @JvmField var commentsApiFactory: NetworkModule_ProvideCommentsFactory
    @JvmField var complaintCommentsApiFactory: NetworkModule_ProvideComplaintCommentsFactory
    @JvmField var interestsApiFactory: NetworkModule_ProvideInterestsFactory
    // The feed screens' inputs. A feed's snapshots, players and active screen belong to its feed
    // component, so these bindings build anew on each get and the component keeps one; the feed's
    // paging over time (TimeRangeLoader) is ServiceFactory2.createFeedSnapshotProvider over its
    // snapshots, and its stored positions (FeedStateRepository) are contentFilterStateProvider.
    @JvmField var feedSnapshotBinding: FeedBindingProvider
    @JvmField var feedPlayerBinding: FeedBindingProvider
    @JvmField var feedActiveScreenBinding: FeedBindingProvider
    @JvmField var contentRepliesProvider: Provider<ContentRepliesUseCase>
    @JvmField var recommenderLegalStateProvider: Provider<RecommenderLegalState>
    /** The tooltips of the tabs, the video menu and the share dialog: one, so a menu's bookmark reaches the tabs' tooltip. */
    @JvmField var answerButtonTooltipProvider: Provider<AnswerButtonTooltipInteractor>

    init {
        // More than twenty later bindings take this unwrapped context provider, so it has to be
        // created first. AppModuleProvider is then reused with other trailing numbers for
        // differently typed fields.
        contextProvider = AppModuleProvider(applicationModule, 3)
        // The same AppModuleProvider class with trailing numbers 2, 0 and 12 yields three
        // differently typed bindings, as the field types show. The rest of init follows this
        // pattern for the other shared provider classes.
        appStateHolderProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 2))
        appConfigProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 0))
        navigationHolderProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 12))
        // Built over navigationHolderProvider, so it must follow it. It is later passed to, among
        // others, the lifecycle observer, the share navigator, the splash and preload view models,
        // the dialog flow coordinator and both tab coordinators.
        mainNavigatorProvider = ScopedProvider.of(DependencyProvider2(applicationModule, navigationHolderProvider, 12))
        networkListenerProvider = ScopedProvider.of(DependencyProvider2(applicationModule, contextProvider, 15))
        // Built from analyticsModule over the context and app config providers. prepare hands its
        // result on as sessionAnalytics.
        analyticsAppInfoProvider = ScopedProvider.of(ProviderFactory3(analyticsModule, contextProvider, appConfigProvider, 0))
        // The foreground tracker factory is a ready InstanceHolder.INSTANCE object with no inputs.
        // It only has to precede foregroundTrackerBinding, which wraps it.
        foregroundTrackerProvider = ScopedProvider.of(ForegroundTrackerFactory.InstanceHolder.INSTANCE)
        foregroundTrackerBinding = DerivedProvider(foregroundTrackerProvider, 3)
        navigatorFactoryProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 11))
        // A local, unscoped pair over the navigator factory and the context. Only the lifecycle
        // observer receives it, alongside navigatorFactoryProvider itself.
        val navigatorBinding = PairProvider(navigatorFactoryProvider, contextProvider, 0)
        // The observer takes applicationModule plus ten providers, all created above, so this call
        // cannot move earlier. inject(MainActivity) is the only method that reads it.
        mainActivityLifecycleObserverProvider = ScopedProvider.of(
            MainActivityLifecycleObserverFactory(
                applicationModule,
                contextProvider,
                appStateHolderProvider,
                appConfigProvider,
                mainNavigatorProvider,
                networkListenerProvider,
                analyticsAppInfoProvider,
                foregroundTrackerBinding,
                navigationHolderProvider,
                navigatorFactoryProvider,
                navigatorBinding
            )
        )
        // An unscoped mapping of the context, passed only to the splash view model.
        splashContextBinding = MappedProvider(contextProvider, 25)
        // The session store, the profile repository and the device instance id repository built
        // here are the common base of the auth chain. authRepositoryProvider,
        // tokenRefresherProvider, apiClientFactoryProvider, authApiBinding and
        // authInteractorProvider each take all three.
        sessionStoreProvider = ScopedProvider.of(ModuleValueProvider(authModule, 1))
        profileRepositoryProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, contextProvider, 11))
        deviceInstanceIdRepositoryProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, contextProvider, 6))
        // Built on the app-state holder rather than the context. Only the API client factory
        // receives it.
        clientInfoProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, appStateHolderProvider, 7))
        analyticsConfigProvider = ScopedProvider.of(ModuleValueProvider(analyticsModule, 0))
        // Only settingsStoreProvider in this chain is wrapped in ScopedProvider; the source, data
        // and binding layers are left bare. settingsBinding is passed to apiClientFactoryProvider.
        val settingsSourceProvider = AppModuleProvider(applicationModule, 9)
        settingsStoreProvider = ScopedProvider.of(DependencyProvider2(applicationModule, settingsSourceProvider, 0))
        val settingsDataProvider = DependencyProvider2(applicationModule, settingsStoreProvider, 1)
        settingsBinding = DependencyProvider2(applicationModule, settingsDataProvider, 2)
        // Two header values from serviceModule. Only the request header interceptor takes them,
        // and that interceptor in turn feeds DefaultOkHttpFactory.
        primaryHeaderProvider = ScopedProvider.of(ServiceModuleValueProvider(serviceModule, 2))
        secondaryHeaderProvider = ScopedProvider.of(ServiceModuleValueProvider(serviceModule, 1))
        requestHeaderInterceptorProvider = ScopedProvider.of(
            ServiceProviderFactory(serviceModule, primaryHeaderProvider, secondaryHeaderProvider, 2)
        )
        // Shared later by networkClientProvider, tokenInterceptorProvider and the API client
        // factory. inject(AppInitializer2) also hands it out directly.
        defaultOkHttpFactoryProvider = ScopedProvider.of(CoreModuleProvider(coreModule, requestHeaderInterceptorProvider, 2))
        analyticsProviderConfigProvider = ScopedProvider.of(
            ProviderFactory3(coreModule, contextProvider, analyticsConfigProvider, 1)
        )
        // The primary logger reaches both analyticsLoggersProvider and eventSenderProvider, so
        // both must come after this line.
        primaryAnalyticsLoggerProvider = ScopedProvider.of(CoreModuleProvider(coreModule, analyticsProviderConfigProvider, 0))
        // The client is bound later, once the API client factory it depends on exists.
        okHttpClientHolder = DelegateProvider()
        // These three event providers receive the holder while its delegate is still null. The
        // delegate is assigned further down, before init returns.
        eventManagerProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, okHttpClientHolder, 5))
        eventLoggerProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, eventManagerProvider, 6))
        eventAnalyticsLoggerProvider = ScopedProvider.of(CoreModuleProvider(coreModule, eventLoggerProvider, 1))
        analyticsOptionsProvider = ScopedProvider.of(ServiceModuleValueProvider(serviceModule, 0))
        // Combines the context, the primary logger, the event logger, the analytics options and
        // the device instance id. The fifteen AnalyticsModuleProvider bindings below all take it,
        // each with a different trailing number from 0 to 14. The auth repository, token
        // refresher, camera tracker and auth interactor take it too.
        analyticsLoggersProvider = ScopedProvider.of(
            ModuleProvider3(
                coreModule,
                contextProvider,
                primaryAnalyticsLoggerProvider,
                eventAnalyticsLoggerProvider,
                analyticsOptionsProvider,
                deviceInstanceIdRepositoryProvider,
                1
            )
        )
        // Built on defaultOkHttpFactoryProvider rather than on okHttpClientHolder. The auth
        // repository and the token refresher take it directly.
        networkClientProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, defaultOkHttpFactoryProvider, 2))
        authRepositoryProvider = ScopedProvider.of(
            ModuleProvider3(
                authModule,
                deviceInstanceIdRepositoryProvider,
                profileRepositoryProvider,
                sessionStoreProvider,
                analyticsLoggersProvider,
                networkClientProvider,
                0
            )
        )
        // authRepositoryProvider is one of its six inputs, so this binding sits on top of the
        // AnonymousLoginUseCase binding. Both are later passed to the API client factory and read
        // by prepare.
        tokenRefresherProvider = ScopedProvider.of(
            MultiDependencyProvider(
                authModule,
                profileRepositoryProvider,
                deviceInstanceIdRepositoryProvider,
                sessionStoreProvider,
                authRepositoryProvider,
                networkClientProvider,
                analyticsLoggersProvider
            )
        )
        // Combines the default OkHttp factory, the session store, the token refresher and the
        // foreground tracker binding. Only the API client factory receives it.
        tokenInterceptorProvider = ScopedProvider.of(
            ProviderFactory2(
                repositoryModule,
                defaultOkHttpFactoryProvider,
                sessionStoreProvider,
                tokenRefresherProvider,
                foregroundTrackerBinding,
                0
            )
        )
        // A local, unscoped binding, passed only to the API client factory as its last input.
        val authTokenSourceProvider = AppModuleProvider(applicationModule, 1)
        // Takes twelve providers, including the auth chain, the settings binding and the token
        // interceptor. inject(AppInitializer2) hands it out as authOkHttpInitializer, and both the
        // image loader factory and the OkHttp client source are built on it.
        apiClientFactoryProvider = ScopedProvider.of(
            SessionDependenciesProvider(
                coreModule,
                sessionStoreProvider,
                profileRepositoryProvider,
                deviceInstanceIdRepositoryProvider,
                clientInfoProvider,
                foregroundTrackerBinding,
                analyticsConfigProvider,
                settingsBinding,
                defaultOkHttpFactoryProvider,
                authRepositoryProvider,
                tokenInterceptorProvider,
                tokenRefresherProvider,
                authTokenSourceProvider
            )
        )
        // The client source closes a loop. It needs apiClientFactoryProvider, which needs
        // authRepositoryProvider, which needs analyticsLoggersProvider, which takes
        // eventAnalyticsLoggerProvider, then eventLoggerProvider, then eventManagerProvider, and
        // that last one was given okHttpClientHolder. Creating the holder empty first and binding
        // it here is what lets this loop be built at all.
        val okHttpClientSource = ScopedProvider.of<OkHttpClient>(ApiServiceProvider(serviceModule, apiClientFactoryProvider, 1))
        // A second binding would throw IllegalStateException. In this init the holder is new, so
        // the check passes once and exactly one source is bound.
        if (okHttpClientHolder.delegate != null) {
            throw IllegalStateException()
        }
        okHttpClientHolder.delegate = okHttpClientSource
        // The badges API factory stays local. Its repository is read by
        // inject(AppInitializerFourthStep) and by contentBadgesBinding.
        val badgesApiFactory = NetworkModule_ProvideBadgesFactory.create(networkModule, okHttpClientHolder)
        badgesRepositoryProvider = ScopedProvider.of(MappedProvider(badgesApiFactory, 20))
        feedModuleBinding = ModuleProvider2(feedModule, contextProvider, 0)
        contentProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 4))
        contentBadgesBinding = ServiceFactory2(badgesRepositoryProvider, feedModuleBinding, contentProvider, 18)
        contentBadgesMapping = MappedProvider(contentBadgesBinding, 23)
        // Each of these two scoped instances is paired with an unscoped MappedProvider (trailing
        // 28 and 26). Only the splash view model takes those mappings.
        contentFilterStateProvider = ScopedProvider.of(ContentFilterStateFactory.InstanceHolder.INSTANCE)
        contentFilterBinding = MappedProvider(contentFilterStateProvider, 28)
        feedCacheProvider = ScopedProvider.of(FeedCacheFactory.InstanceHolder.INSTANCE)
        feedCacheBinding = MappedProvider(feedCacheProvider, 26)
        // Passes okHttpClientHolder twice, as two separate inputs, plus the profile repository.
        // The feature toggle, the permission binding and the splash view model read this data
        // source.
        configsDataSourceProvider = ScopedProvider.of(
            ServiceProvider(serviceModule, okHttpClientHolder, okHttpClientHolder, profileRepositoryProvider, 1)
        )
        // The feature toggle is later taken by the splash view model, the publish repository and
        // the auth interactor.
        featureToggleProvider = ScopedProvider.of(
            ServiceProviderFactory(serviceModule, configsDataSourceProvider, contextProvider, 1)
        )
        usersApiFactory = NetworkModule_ProvideUsersFactory.create(networkModule, okHttpClientHolder)
        usersRepositoryProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, usersApiFactory, 12))
        shortUrlsProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 8))
        shareLinkRepositoryProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, shortUrlsProvider, 10))
        shareAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 11))
        // The share navigator is built in three nested steps. Short URLs feed
        // shareLinkRepositoryProvider. shareBinding joins that repository with
        // usersRepositoryProvider and with this binding (share analytics, content, profile).
        // applicationModule then combines shareBinding with the main navigator.
        val shareContentBinding = ServiceFactory2(shareAnalyticsProvider, contentProvider, profileRepositoryProvider, 23)
        shareBinding = ServiceFactory2(usersRepositoryProvider, shareLinkRepositoryProvider, shareContentBinding, 24)
        shareNavigatorProvider = ScopedProvider.of(ServiceFactory(applicationModule, shareBinding, mainNavigatorProvider, 4))
        permissionCheckerProvider = ScopedProvider.of(DerivedProvider(contextProvider, 14))
        permissionBinding = ServiceFactory(applicationModule, permissionCheckerProvider, configsDataSourceProvider, 6)
        feedAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 7))
        val contextUnaryProvider = DependencyProvider2(applicationModule, contextProvider, 20)
        // Takes the context twice, once directly and once through contextUnaryProvider. It is
        // unscoped and only the splash view model reads it.
        contextBinding = ServiceFactory(applicationModule, contextProvider, contextUnaryProvider, 5)
        videoCacheProvider = ScopedProvider.of(LinkedProvider(contextProvider, 10))
        // An unscoped LinkedProvider over the scoped videoCacheProvider, which is itself a
        // LinkedProvider over the context.
        videoCacheBinding = LinkedProvider(videoCacheProvider, 13)
        splashViewModelProvider = SplashViewModelProvider(
            networkListenerProvider,
            appConfigProvider,
            mainNavigatorProvider,
            splashContextBinding,
            contentBadgesMapping,
            contentFilterBinding,
            feedCacheBinding,
            featureToggleProvider,
            shareNavigatorProvider,
            permissionBinding,
            profileRepositoryProvider,
            configsDataSourceProvider,
            feedAnalyticsProvider,
            contextBinding,
            videoCacheBinding
        )
        // The feed event bus is passed both to feedEventContentBinding and to feedPositionBinding.
        feedEventBusProvider = ScopedProvider.of(FeedEventBusFactory.InstanceHolder.INSTANCE)
        val feedEventContentBinding = ServiceFactory2(contentProvider, contentBadgesBinding, feedEventBusProvider, 20)
        // An unscoped mapping of the content, badges and event bus binding. It is passed only to
        // the preload view model.
        feedEventBinding = MappedProvider(feedEventContentBinding, 27)
        feedPositionStoreProvider = ScopedProvider.of(FeedPositionStoreFactory.InstanceHolder.INSTANCE)
        // Pairs the position store with the same feed event bus used just above. Only the preload
        // view model takes it.
        feedPositionBinding = PairProvider(feedPositionStoreProvider, feedEventBusProvider, 20)
        favoritesRepositoryProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, profileRepositoryProvider, 7))
        favoritesBinding = MappedProvider(favoritesRepositoryProvider, 19)
        mediaSessionStateProvider = ScopedProvider.of(MainTabsNavigationRepositoryFactory.InstanceHolder.INSTANCE)
        mediaSessionBinding = DependencyProvider2(applicationModule, mediaSessionStateProvider, 13)
        preferencesStorageProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 5))
        // Combines the profile repository, mediaSessionBinding over the main-tabs repository, and
        // preferencesStorageProvider. profileNavigatorProvider is later assigned this same
        // provider object, so both fields get their values from one provider.
        onboardingStateRepositoryProvider = ScopedProvider.of(
            UseCaseProvider(applicationModule, profileRepositoryProvider, mediaSessionBinding, preferencesStorageProvider, 0)
        )
        playbackAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 12))
        feedErrorHandlerProvider = ScopedProvider.of(FeedErrorHandlerFactory.InstanceHolder.INSTANCE)
        feedErrorBinding = MappedProvider(feedErrorHandlerProvider, 22)
        preloadViewModelProvider = MultiDependencyProvider(
            feedEventBinding,
            feedPositionBinding,
            favoritesBinding,
            mainNavigatorProvider,
            onboardingStateRepositoryProvider,
            playbackAnalyticsProvider,
            feedErrorBinding,
            2
        )
        // The onboarding player is a five-step chain from onboardingModule: data source config,
        // player config, config holder, player pool, then the entry cache reader. Each step takes
        // the previous one. The reader feeds VideoOnboardingFragment, feedPlayerBinding and the
        // onboarding player repository.
        videoPlayerFactoryProvider = ScopedProvider.of(ModuleProvider(onboardingModule, contextProvider, 0))
        videoPlayerPoolProvider = ScopedProvider.of(
            ProviderFactory3(onboardingModule, contextProvider, videoPlayerFactoryProvider, 2)
        )
        playerControllerProvider = ScopedProvider.of(ModuleProvider(onboardingModule, videoPlayerPoolProvider, 3))
        playerStateHolderProvider = ScopedProvider.of(ModuleProvider(onboardingModule, playerControllerProvider, 2))
        onboardingPlayerProvider = ScopedProvider.of(ModuleProvider(onboardingModule, playerStateHolderProvider, 1))
        onboardingAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 9))
        // Typed AudioFocusHelper despite the field name. VideoOnboardingFragment receives it as
        // audioFocus.
        systemBarsControllerProvider = ScopedProvider.of(MappedProvider(contextProvider, 18))
        dialogRouterHolderProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 7))
        // Joins the main navigation holder with the dialog router holder. dialogNavigatorProvider
        // is built on this router, and the dialog flow coordinator takes both plus the profile
        // repository and the main navigator.
        dialogRouterProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, navigationHolderProvider, dialogRouterHolderProvider, 0)
        )
        dialogNavigatorProvider = ScopedProvider.of(DependencyProvider2(applicationModule, dialogRouterProvider, 3))
        dialogFlowCoordinatorProvider = ScopedProvider.of(
            FeatureProvider(
                applicationModule,
                profileRepositoryProvider,
                dialogRouterProvider,
                dialogNavigatorProvider,
                mainNavigatorProvider,
                0
            )
        )
        analyticsEventRepositoryProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, eventLoggerProvider, 1))
        // The click stream sender takes the context, the analytics event repository built on
        // eventLoggerProvider, and the primary logger. Both the fourth initializer step and
        // SafeSendingEventWorker receive it.
        eventSenderProvider = ScopedProvider.of(
            ServiceProvider(coreModule, contextProvider, analyticsEventRepositoryProvider, primaryAnalyticsLoggerProvider, 0)
        )
        dispatchersProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 8))
        // Built from the context and the dispatchers. It later feeds subscriptionsBinding and the
        // notification badge sync, and AppInitializerFourthStep receives it as
        // subscriptionsRepository.
        settingsRepositoryProvider = ScopedProvider.of(
            ProviderFactory(repositoryModule, contextProvider, dispatchersProvider, 3)
        )
        // Each tooltip repository has its own source step (trailing 15 or 16) and loader step (17
        // or 18). Only the loader is wrapped in ScopedProvider, and the source bindings stay
        // local.
        val appConfigSourceBinding = DerivedProvider(contextProvider, 15)
        appConfigLoaderProvider = ScopedProvider.of(DerivedProvider(appConfigSourceBinding, 17))
        val remoteConfigSourceBinding = DerivedProvider(contextProvider, 16)
        remoteConfigLoaderProvider = ScopedProvider.of(DerivedProvider(remoteConfigSourceBinding, 18))
        gsonProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 10))
        authFlowViewModelFactoryProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 6))
        // Built over preferencesStorageProvider. Only the tooltip and hint coordinators below take
        // it.
        bottomNavigatorProvider = ScopedProvider.of(DependencyProvider2(applicationModule, preferencesStorageProvider, 4))
        uploadQueueProvider = ScopedProvider.of(UploadQueueFactory.InstanceHolder.INSTANCE)
        uploadQueueBinding = DerivedProvider(uploadQueueProvider, 0)
        commentAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 4))
        contentDownloaderProvider = ScopedProvider.of(PairProvider(contextProvider, contentProvider, 18))
        contentDownloaderBinding = MappedProvider(contentDownloaderProvider, 21)
        onboardingPlayerRepositoryProvider = ScopedProvider.of(
            RepositoryModuleProvider(repositoryModule, onboardingPlayerProvider, 8)
        )
        reactionsApiFactory = NetworkModule_ProvideReactionsFactory.create(networkModule, okHttpClientHolder)
        // Unlike the unscoped contentBadgesBinding, this ServiceFactory2 use is wrapped in
        // ScopedProvider. It is built over the feed module binding, the profile repository and the
        // reactions API factory.
        reactionsRepositoryProvider = ScopedProvider.of(
            ServiceFactory2(feedModuleBinding, profileRepositoryProvider, reactionsApiFactory, 21)
        )
        subscriptionsProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 9))
        videoAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 14))
        followAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 8))
        // The tooltip and hint coordinators take identical inputs, the main navigator and the
        // bottom navigator. They differ only in the trailing number, 2 or 3, which the field types
        // show yields different classes.
        tooltipCoordinatorProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, mainNavigatorProvider, bottomNavigatorProvider, 2)
        )
        hintCoordinatorProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, mainNavigatorProvider, bottomNavigatorProvider, 3)
        )
        shortLinkResolverProvider = ScopedProvider.of(DependencyProvider2(applicationModule, shortUrlsProvider, 7))
        profileAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 10))
        bookmarkProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 3))
        // The bookmark-saved events, read by the feed components under this name.
        bookmarkSavedProvider = ScopedProvider.of(BookmarkSavedUseCaseFactory.InstanceHolder.INSTANCE)
        // The record screens' shared objects, read by the camera component under these names.
        prompterRepositoryProvider = ScopedProvider.of(RecordModuleProvider(null, 0))
        // The three record bindings share RecordModuleProvider. The prompter's call above passes
        // null as its input, while this one passes the loggers and the next one passes the
        // context.
        cameraEventTrackerProvider = ScopedProvider.of(RecordModuleProvider(analyticsLoggersProvider, 1))
        oneTimeFlagStoreProvider = ScopedProvider.of(RecordModuleProvider(contextProvider, 2))
        // Typed LogoutUseCase and built on apiClientFactoryProvider, so it can only be created
        // once the client loop above exists.
        imageLoaderFactoryProvider = ScopedProvider.of(DependencyProvider2(applicationModule, apiClientFactoryProvider, 11))
        resourceResolverProvider = ScopedProvider.of(DependencyProvider2(applicationModule, contextProvider, 17))
        authApiProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 2))
        // Unscoped, and passed only to authInteractorProvider. It combines the auth API with the
        // three auth-chain base providers.
        authApiBinding = AuthModuleProvider(
            authModule,
            profileRepositoryProvider,
            authApiProvider,
            deviceInstanceIdRepositoryProvider,
            sessionStoreProvider,
            0
        )
        notificationsApiFactory = NetworkModule_ProvideNotificationsFactory.create(networkModule, okHttpClientHolder)
        // One notifications API factory feeds three bindings: this repository, the count
        // repository (which also takes this repository) and the badge updater.
        // notificationsInteractorProvider then combines the count repository with the repository.
        notificationsRepositoryProvider = ScopedProvider.of(
            RepositoryModuleProvider(repositoryModule, notificationsApiFactory, 9)
        )
        notificationsCountRepositoryProvider = ScopedProvider.of(
            ProviderFactory(repositoryModule, notificationsApiFactory, notificationsRepositoryProvider, 1)
        )
        notificationsInteractorProvider = ScopedProvider.of(
            ProviderFactory(repositoryModule, notificationsCountRepositoryProvider, notificationsRepositoryProvider, 2)
        )
        authAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 1))
        deviceStorageProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, contextProvider, 4))
        deviceInfoProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, contextProvider, deviceStorageProvider, 8)
        )
        subscriptionEventsProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 13))
        hintPreferencesProvider = ScopedProvider.of(AppModuleProvider(applicationModule, 4))
        onboardingPreferencesProvider = ScopedProvider.of(
            DependencyProvider2(applicationModule, preferencesStorageProvider, 5)
        )
        // The badge counter feeds both the badge updater and the sync provider below. The sync
        // therefore takes the counter directly and again through badgeInteractorProvider, which
        // wraps the updater.
        appBadgeCounterProvider = ScopedProvider.of(ModuleValueProvider(repositoryModule, 2))
        badgeUpdaterProvider = ScopedProvider.of(
            ProviderFactory(repositoryModule, notificationsApiFactory, appBadgeCounterProvider, 0)
        )
        badgeInteractorProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, badgeUpdaterProvider, 0))
        // Combines the settings repository, the badge counter, the badge interactor and the
        // dispatchers. Every one of them is built earlier in init.
        notificationBadgeSyncProvider = ScopedProvider.of(
            ProviderFactory2(
                repositoryModule,
                settingsRepositoryProvider,
                appBadgeCounterProvider,
                badgeInteractorProvider,
                dispatchersProvider,
                1
            )
        )
        appAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 0))
        val themesApiFactory = NetworkModule_ProvideThemesFactory.create(networkModule, okHttpClientHolder)
        // Themes and tags follow the same shape: an API factory, a scoped DerivedProvider
        // repository, an unscoped DerivedProvider binding, then a scoped DependencyProvider2 from
        // applicationModule. Only the tags API factory is kept as a field.
        themesRepositoryProvider = ScopedProvider.of(DerivedProvider(themesApiFactory, 6))
        val themesBinding = DerivedProvider(themesRepositoryProvider, 11)
        themesInteractorProvider = ScopedProvider.of(DependencyProvider2(applicationModule, themesBinding, 19))
        tagsApiFactory = NetworkModule_ProvideTagsFactory.create(networkModule, okHttpClientHolder)
        tagsRepositoryProvider = ScopedProvider.of(DerivedProvider(tagsApiFactory, 5))
        val tagsBinding = DerivedProvider(tagsRepositoryProvider, 10)
        tagsUseCaseProvider = ScopedProvider.of(DependencyProvider2(applicationModule, tagsBinding, 9))
        // Every other InstanceHolder.INSTANCE factory in init is wrapped in ScopedProvider.of
        // itself. This one is passed bare, and only the handler built over it is wrapped.
        val searchQueryStateFactory = SearchQueryStateFactory.InstanceHolder.INSTANCE
        searchQueryHandlerProvider = ScopedProvider.of(DependencyProvider2(applicationModule, searchQueryStateFactory, 8))
        editorAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 6))
        editorSessionProvider = ScopedProvider.of(profileRepositoryProvider)
        contentLoaderProvider = ScopedProvider.of(RepositoryModuleProvider(repositoryModule, okHttpClientHolder, 3))
        val contentLoaderMapping = DerivedProvider(contentLoaderProvider, 12)
        val contextMapping = DerivedProvider(contextProvider, 13)
        contentLoaderBinding = ServiceFactory(applicationModule, contextProvider, okHttpClientHolder, 1)
        // Takes the content loader and the context through new local DerivedProvider mappings,
        // plus the feature toggle. Its last input, contentLoaderBinding, is built from the context
        // and okHttpClientHolder rather than from contentLoaderProvider.
        publishRepositoryProvider = ScopedProvider.of(
            ProviderFactory2(
                repositoryModule,
                contentLoaderMapping,
                featureToggleProvider,
                contextMapping,
                contentLoaderBinding,
                2
            )
        )
        assetsProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 0))
        subscriptionsBinding = PairProvider(settingsRepositoryProvider, subscriptionsProvider, 22)
        // subscribeBinding and unsubscribeBinding take the same two providers and differ only in
        // trailing number, 25 and 24. The subscription repository receives both along with those
        // two providers directly, and subscribeUseCaseProvider then builds on it with the
        // subscription events again.
        val subscribeBinding = PairProvider(subscriptionsProvider, subscriptionEventsProvider, 25)
        val unsubscribeBinding = PairProvider(subscriptionsProvider, subscriptionEventsProvider, 24)
        subscriptionRepositoryProvider = ScopedProvider.of(
            FeatureProvider(
                applicationModule,
                subscribeBinding,
                unsubscribeBinding,
                subscriptionsProvider,
                subscriptionEventsProvider,
                1
            )
        )
        subscribeUseCaseProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, subscriptionRepositoryProvider, subscriptionEventsProvider, 7)
        )
        // The only AnalyticsModuleProvider binding in init left outside ScopedProvider.of. Only
        // nickname validation takes it.
        nicknameAnalyticsBinding = AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 2)
        // The error mapper takes the Gson provider, so gsonProvider must already exist here.
        // userApiRepositoryProvider pairs the mapper with the users API factory.
        val errorMapperFactory = ToESNError_Factory.create(gsonProvider)
        userApiRepositoryProvider = ScopedProvider.of(
            ServiceFactory(applicationModule, usersApiFactory, errorMapperFactory, 9)
        )
        validateNicknameUseCaseProvider = ScopedProvider.of(
            UseCaseProvider(
                applicationModule,
                nicknameAnalyticsBinding,
                userApiRepositoryProvider,
                resourceResolverProvider,
                1
            )
        )
        // The profile navigator is MainNavigationController, the binding the replies' view model takes too.
        profileNavigatorProvider = onboardingStateRepositoryProvider
        // The debug screens' navigator over the main router (the profile's debug menu, the test sheets).
        bottomSheetNavigatorProvider = ScopedProvider.of(DependencyProvider2(applicationModule, navigationHolderProvider, 6))
        bookmarkAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 3))
        contextUnaryBinding = DependencyProvider2(applicationModule, contextProvider, 14)
        topicsStateProvider = ScopedProvider.of(TopicsStateFactory.InstanceHolder.INSTANCE)
        contentSearchProvider = ScopedProvider.of(ApiServiceProvider(serviceModule, okHttpClientHolder, 5))
        contentAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 5))
        searchAnalyticsProvider = ScopedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 13))
        authNetworkDataSourceProvider = ScopedProvider.of(
            ServiceProviderFactory(serviceModule, okHttpClientHolder, deviceInstanceIdRepositoryProvider, 0)
        )
        val analyticsLoggersMapping = MappedProvider(analyticsLoggersProvider, 11)
        // Receives the analytics loggers twice, once through the unscoped analyticsLoggersMapping
        // and once directly. Its other inputs are the auth network data source, authApiBinding,
        // the feature toggle and the three auth-chain base providers.
        authInteractorProvider = ScopedProvider.of(
            ComponentFactory3(
                applicationModule,
                analyticsLoggersMapping,
                profileRepositoryProvider,
                authNetworkDataSourceProvider,
                authApiBinding,
                featureToggleProvider,
                sessionStoreProvider,
                analyticsLoggersProvider,
                deviceInstanceIdRepositoryProvider
            )
        )
        profileStateProvider = ScopedProvider.of(DependencyProvider2(applicationModule, profileRepositoryProvider, 10))
        // Built over the auth network data source, which is also an input of the auth interactor.
        authStatusCheckerProvider = ScopedProvider.of(
            DependencyProvider2(applicationModule, authNetworkDataSourceProvider, 18)
        )
        feedSnapshotBinding = FeedBindingProvider(contentBadgesBinding, null, 0)
        feedPlayerBinding = FeedBindingProvider(onboardingPlayerProvider, null, 1)
        feedActiveScreenBinding = FeedBindingProvider(null, null, 2)
        // Unlike the three feed bindings above, this one and the next two go through
        // ScopedProvider.of. All six calls use FeedBindingProvider with trailing numbers 0 to 5,
        // with null in the slots where no provider is given.
        contentRepliesProvider = ScopedProvider.of(FeedBindingProvider(contentBadgesBinding, contentProvider, 3))
        recommenderLegalStateProvider = ScopedProvider.of(FeedBindingProvider(contextProvider, null, 4))
        answerButtonTooltipProvider = ScopedProvider.of(FeedBindingProvider(contextProvider, null, 5))
        contentLikesApiFactory = NetworkModule_ProvideContentLikesFactory.create(networkModule, okHttpClientHolder)
        commentsApiFactory = NetworkModule_ProvideCommentsFactory.create(networkModule, okHttpClientHolder)
        complaintCommentsApiFactory = NetworkModule_ProvideComplaintCommentsFactory.create(networkModule, okHttpClientHolder)
        interestsApiFactory = NetworkModule_ProvideInterestsFactory.create(networkModule, okHttpClientHolder)
    }

    companion object {

        /**
         * Static and not cached, so each call builds a new BlobDownloader from the application
         * context and the holder's client. The component passed in has finished init, so the
         * holder's delegate is already bound when get is called.
         */
        @JvmStatic
        fun provideBlobDownloader(component: ApplicationComponent): BlobDownloader {
            val context: Context = AppModuleProvider.applicationContext(component.applicationModule)
            val client = component.okHttpClientHolder.get()
            return BlobDownloader(context, client)
        }
    }

    /**
     * Each builder method in this class returns a new holder over self. It is ComponentHolder for
     * most and SelectionHolder for the two view model builders, and no earlier holder is kept or
     * reused.
     */
    override fun newActivityComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    /**
     * Fills six fields: the context, read straight from applicationModule, and five provider
     * results. The refresh token value comes from a provider that itself takes
     * authRepositoryProvider, which is the source of the anonymous login value set just before.
     */
    override fun prepare(holder: AppInitializer3) {
        holder.context = AppModuleProvider.applicationContext(applicationModule)
        holder.authLocalDataSource = profileRepositoryProvider.get()
        holder.appInitializeStatus = appConfigProvider.get()
        holder.anonymousLoginUseCase = authRepositoryProvider.get()
        holder.refreshTokenUseCase = tokenRefresherProvider.get()
        holder.sessionAnalytics = analyticsAppInfoProvider.get()
    }

    /**
     * A new ResetCurrentSessionTooltipInteractor is built on each injection around the app and
     * remote config loaders.
     */
    override fun inject(initializer: AppInitializerFourthStep) {
        initializer.clickStreamSender = eventSenderProvider.get()
        // The field named subscriptionsRepository receives the ContextDispatchers binding built
        // from the context and the dispatchers.
        initializer.subscriptionsRepository = settingsRepositoryProvider.get()
        initializer.badgesRepository = badgesRepositoryProvider.get()
        initializer.resetCurrentSessionTooltipInteractor = ResetCurrentSessionTooltipInteractor(appConfigLoaderProvider.get(), remoteConfigLoaderProvider.get())
        initializer.gson = gsonProvider.get()
    }

    override fun newFragmentComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun newViewComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    /**
     * A new SessionAnalytics is built on every call. Only its loggers and the session store come
     * from the component's providers.
     */
    override fun inject(info: SessionManager2) {
        val analyticsLoggers = analyticsLoggersProvider.get()
        info.sessionAnalytics = SessionAnalytics(analyticsLoggers)
        info.sessionAccessToken = sessionStoreProvider.get()
        info.analyticsLoggers = analyticsLoggersProvider.get()
    }

    /**
     * Builds a new UnusedRepository on every call, and inject(VideoOnboardingFragment) calls it on
     * each injection. The application context is read twice, once for the repository and once for
     * its VideoOnboardingDataSource.
     */
    fun videoOnboardingInteractor(): UnusedRepository {
        val context: Context = AppModuleProvider.applicationContext(applicationModule)
        val dataSourceContext: Context = AppModuleProvider.applicationContext(applicationModule)
        val dataSource = VideoOnboardingDataSource(dataSourceContext)
        return UnusedRepository(context, dataSource)
    }

    override fun newServiceComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun newViewModelComponentBuilder(): SelectionHolder {
        return SelectionHolder(self)
    }

    /**
     * Four fields come from providers built in init, and the repository comes from
     * videoOnboardingInteractor, so each injected fragment gets its own repository.
     */
    override fun inject(fragment: VideoOnboardingFragment) {
        fragment.navigator = mainNavigatorProvider.get()
        fragment.playerEntryProvider = onboardingPlayerProvider.get()
        fragment.onboardingAnalytics = onboardingAnalyticsProvider.get()
        fragment.unusedRepository = videoOnboardingInteractor()
        fragment.audioFocus = systemBarsControllerProvider.get()
    }

    override fun viewModelComponentBuilder(): SelectionHolder {
        return SelectionHolder(self)
    }

    override fun newWorkerComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun fragmentComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun newDialogComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun newFeedComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun profileComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun inject(worker: SafeSendingEventWorker) {
        analyticsAppInfoProvider.get()
        // The worker gets the session store and the same click stream sender binding that the
        // fourth initializer step receives.
        worker.sessionAccessToken = sessionStoreProvider.get()
        worker.clickStreamSender = eventSenderProvider.get()
    }

    override fun activityComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun serviceComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    /**
     * authNavigator comes from a provider built over dialogRouterHolderProvider, the source of the
     * dialogNavigationRouter set just before. authCompletedUseCase comes from a provider built on
     * that router.
     */
    override fun inject(fragment: AuthFlowDialogFragment) {
        fragment.dialogNavigationFragmentManager = authFlowViewModelFactoryProvider.get()
        fragment.dialogNavigationRouter = dialogRouterHolderProvider.get()
        fragment.authNavigator = dialogRouterProvider.get()
        fragment.authCompletedUseCase = dialogNavigatorProvider.get()
    }

    /**
     * ImmutableMap.of throws IllegalArgumentException on a duplicate key, so each view model class
     * may be listed once. The map holds the providers themselves, so injecting the fragment builds
     * no view model. These two providers are the ones init leaves out of ScopedProvider.
     */
    override fun inject(fragment: SplashFragment) {
        fragment.viewModelFactory = ViewModelFactory(
            ImmutableMap.of(
                SplashViewModel::class.java,
                splashViewModelProvider,
                FeedRepliesViewModel::class.java,
                preloadViewModelProvider
            )
        )
    }

    override fun inject(activity: MainActivity) {
        activity.mainActivityLifecycleObserver = mainActivityLifecycleObserverProvider.get()
    }

    override fun feedComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun inject(initializer: AppInitializer) {
        analyticsProviderConfigProvider.get()
    }

    override fun editorComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    /**
     * authOkHttpInitializer comes from apiClientFactoryProvider, whose binding takes
     * defaultOkHttpFactoryProvider as an input. The initializer therefore receives the default
     * factory both directly and as a dependency of the API client factory.
     */
    override fun inject(initializer: AppInitializer2) {
        initializer.appInitializeStatus = appConfigProvider.get()
        initializer.defaultOkHttpFactory = defaultOkHttpFactoryProvider.get()
        initializer.authOkHttpInitializer = apiClientFactoryProvider.get()
    }

    override fun searchComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun newNotificationsComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun notificationsComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun settingsComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun dialogComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun workerComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    override fun viewComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }
}
