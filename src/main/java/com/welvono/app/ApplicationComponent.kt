package com.welvono.app

// The graph names its bindings and switching providers by role; each alias below points such a
// name at the class that plays it (the class each provider builds for that binding).
import androidx.datastore.core.DataStore as SettingsStore
import com.welvono.app.AnalyticsAppInfo as PrimaryAnalyticsLogger
import com.welvono.app.AnonymousLoginUseCase as AuthRepository
import com.welvono.app.ApiModule as ServiceModule
import com.welvono.app.ApiServiceProvider as ServiceModuleProvider
import com.welvono.app.AppContextRegistrar as EventAnalyticsLogger
import com.welvono.app.AppContextUuidRepository as AnalyticsConfig
import com.welvono.app.AppForceLogoutUseCase as AppStateHolder
import com.welvono.app.AppInitializeStatus as AppConfig
import com.welvono.app.AppInstanceIdRepository as AnalyticsOptions
import com.welvono.app.AppStartRecord as AppSettings
import com.welvono.app.AuthLocalDataSource as ProfileRepository
import com.welvono.app.AuthAnonymousNetworkDataSource as AuthNetworkDataSource
import com.welvono.app.SendVerificationCodeUseCaseContract as AuthStatusChecker
import com.welvono.app.AuthModule as ApiClientFactory
import com.welvono.app.AuthorizationApi as TokenInterceptor
import com.welvono.app.BasicAuthRepository as NetworkClient
import com.welvono.app.ComponentHolder as ActivityComponentBuilder
import com.welvono.app.ComponentHolder as DialogComponentBuilder
import com.welvono.app.ComponentHolder as EditorComponentBuilder
import com.welvono.app.ComponentHolder as FeedComponentBuilder
import com.welvono.app.ComponentHolder as FragmentComponentBuilder
import com.welvono.app.ComponentHolder as NotificationsComponentBuilder
import com.welvono.app.ComponentHolder as ProfileComponentBuilder
import com.welvono.app.ComponentHolder as SearchComponentBuilder
import com.welvono.app.ComponentHolder as ServiceComponentBuilder
import com.welvono.app.ComponentHolder as SettingsComponentBuilder
import com.welvono.app.ComponentHolder as ViewComponentBuilder
import com.welvono.app.SelectionHolder as ViewModelComponentBuilder
import com.welvono.app.SelectionHolder
import com.welvono.app.ComponentHolder as WorkerComponentBuilder
import com.welvono.app.ClickStreamSender as EventSender
import com.welvono.app.ConfigsDataSource as ContentStatsRepository
import com.welvono.app.ContextUuidHandler as AnalyticsProviderConfig
import com.welvono.app.DeepLinkRouter as ShareNavigator
import com.welvono.app.DependencyProvider2 as AppModuleUnaryProvider
import com.welvono.app.DeviceRegistrar as AuthApi
import com.welvono.app.ExperimentAnalytics as FeedAnalytics
import com.welvono.app.FeatureProvider as AppModuleQuaternaryProvider
import com.welvono.app.FeatureToggle as FeedInteractor
import com.welvono.app.ForceLogout as ClientInfo
import com.welvono.app.MainNavigationFragmentManager as NavigatorFactory
import com.welvono.app.MainNavigationRouter as NavigationHolder
import com.welvono.app.MainNavigator as AppRouter
import com.welvono.app.ModerationRestrictionStore as ForegroundTracker
import com.welvono.app.ModuleProvider as OnboardingModuleProvider
import com.welvono.app.ModuleValueProvider as ModuleProvider
import com.welvono.app.ModuleProvider2 as FeedModuleProvider
import com.welvono.app.ModuleProvider3 as ModuleMultiProvider
import com.welvono.app.ProviderFactory as RepositoryModuleBinaryProvider
import com.welvono.app.ProviderFactory2 as RepositoryModuleQuaternaryProvider
import com.welvono.app.ProviderFactory3 as ModuleBinaryProvider
import com.welvono.app.RefreshTimerRepository as PermissionChecker
import com.welvono.app.RefreshTokenUseCase as TokenRefresher
import com.welvono.app.ResetCurrentSessionTooltipInteractor as ConfigLoaders
import com.welvono.app.TooltipRepository as AppConfigLoader
import com.welvono.app.TooltipRepository as RemoteConfigLoader
import com.welvono.app.ScopedProvider as CachedProvider
import com.welvono.app.ScopedProvider as SingleCachedProvider
import com.welvono.app.ServiceFactory as AppModuleBinaryProvider
import com.welvono.app.ServiceFactory2 as TripleProvider
import com.welvono.app.ServiceProvider as ModuleTernaryProvider
import com.welvono.app.ServiceProviderFactory as ServiceModuleBinaryProvider
import com.welvono.app.SessionAccessToken as SessionStore
import com.welvono.app.SessionDependenciesProvider as ApiClientFactoryProvider
import com.welvono.app.SessionManager2 as AnalyticsAppInfo
import com.welvono.app.SessionManager2
import com.welvono.app.ContextDispatchers as SettingsRepository
import com.welvono.app.UseCaseProvider as AppModuleTernaryProvider
import com.welvono.app.AudioFocusHelper as SystemBarsController
import com.welvono.app.AuthCompletedUseCase as DialogNavigator
import com.welvono.app.DialogNavigationFragmentManager as AuthFlowViewModelFactory
import com.welvono.app.DialogNavigationRouter as DialogRouterHolder
import com.welvono.app.EntryCacheReader as OnboardingPlayer
import com.welvono.app.EventPublisher as AnalyticsEventRepository
import com.welvono.app.MainRouterImpl as DialogRouter
import com.welvono.app.UnusedRepository as VideoOnboardingInteractor
import com.welvono.platform.services.apis.EventManager as EventLogger
import com.welvono.app.AllNotificationsPagingAdapter as BadgeInteractor
import com.welvono.app.ChipzHolder as AppBadgeCounter
import com.welvono.app.DataSourceConfig as VideoPlayerFactory
import com.welvono.app.DeeplinkGenerator as ShortLinkResolver
import com.welvono.app.DefaultTagNavigator as HintCoordinator
import com.welvono.app.EltebexNotificationManager as DeviceInfo
import com.welvono.app.HashPrefixStripper as SearchQueryHandler
import com.welvono.app.LogoutUseCase as ImageLoaderFactory
import com.welvono.app.ProfileNavigator as OnboardingStateRepository
import com.welvono.app.ProfileNavigator
import com.welvono.app.MainTabsNavigationRepository as MediaSessionState
import com.welvono.app.MainTabsNavigationRepositoryFactory as MediaSessionStateFactory
import com.welvono.app.NotificationActivityInteractor as NotificationBadgeSync
import com.welvono.app.NotificationSnapshotLoader as BadgeUpdater
import com.welvono.app.NotificationsCountRepositoryImpl as NotificationsInteractor
import com.welvono.app.PlayerConfig as VideoPlayerPool
import com.welvono.app.PlayerConfigHolder as PlayerController
import com.welvono.app.PlayerPool as PlayerStateHolder
import com.welvono.app.FeedPreviewSnapshotRepositoryImpl as FeedEventBus
import com.welvono.app.PositionStore as ContentFilterState
import com.welvono.app.FeedPlayerStateRepositoryImpl as FeedCache
import com.welvono.app.InMemoryEntityStore as UploadQueue
import com.welvono.app.FeedDialogRepository as FeedErrorHandler
import com.welvono.app.ReactionsRepositoryImpl as ReactionsRepository
import com.welvono.app.SubscriptionsStorage as SubscriptionEvents
import com.welvono.app.TabNavigator as PreferencesStorage
import com.welvono.app.ThreadSubjectStore as ThemesInteractor
import com.welvono.app.ComponentFactory3 as AuthInteractorFactory
import com.welvono.app.AuthUseCase as AuthInteractor
import com.welvono.app.TabScreenNavigator as TooltipPreferences
import com.welvono.app.ActivityRouter as OnboardingPreferences
import com.welvono.app.CurrentProfileRepository as DeviceStorage
import com.welvono.app.FeedRepliesViewModel as PreloadViewModel
import com.welvono.app.RepeatsPreviewAnalytics as PlaybackAnalytics
import com.welvono.app.BottomNavigationCoordinator as TooltipCoordinator
import com.welvono.app.UserApi as UsersRepository
import com.welvono.app.UrlShortUrlsRepository as ShareLinkRepository
import com.welvono.app.PushAnalyticsTracker as ShareAnalytics
import com.welvono.app.TopicalNewNotificationRepository as VideoCache
import com.welvono.app.EventFlowRegistry as FeedPositionStore
import com.welvono.app.FakeBlockedUsersRepository as FavoritesRepository
import com.welvono.app.ThemeRepository as ThemesRepository
import com.welvono.app.AuthNavigationUseCase as DialogFlowCoordinator
import com.welvono.app.TopicalEventUseCase as TopicsState
// Bindings that nothing reads and whose switch case builds a class the first commit does not
// hold: typed Any until a reader shows what they are (their cases are not joined).
import kotlin.Any as AppAnalytics
import kotlin.Any as BookmarkAnalytics
import kotlin.Any as CommentAnalytics
import com.welvono.app.ContentPreviewTracker as ContentAnalytics
import kotlin.Any as ContentDownloader
import com.welvono.app.FeedAnalytics as FollowAnalytics
import kotlin.Any as HintPreferences
import kotlin.Any as OnboardingPlayerRepository
import okhttp3.OkHttpClient as HttpClient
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

class ApplicationComponent(
    @JvmField val applicationModule: ModuleConfig,
    serviceModule: ServiceModule,
    authModule: SessionModule,
    repositoryModule: AppDataModule,
    @JvmField val networkModule: NetworkModule,
    @JvmField val feedModule: FeedDatabaseModule,
    @JvmField val analyticsModule: AnalyticsModule,
    onboardingModule: OnboardingModule,
    coreModule: CoreModule
) : AppComponent {

    /**
     * Every child builder below receives this same instance.
     */
    @JvmField val self: ApplicationComponent = this
    @JvmField var contextProvider: AppModuleProvider
    @JvmField var appStateHolderProvider: Provider<AppStateHolder>
    @JvmField var appConfigProvider: Provider<AppConfig>
    @JvmField var navigationHolderProvider: Provider<NavigationHolder>
    @JvmField var mainNavigatorProvider: Provider<AppRouter>
    @JvmField var networkListenerProvider: Provider<NetworkListener>
    @JvmField var analyticsAppInfoProvider: Provider<AnalyticsAppInfo>
    @JvmField var foregroundTrackerProvider: Provider<ForegroundTracker>
    @JvmField var foregroundTrackerBinding: DerivedProvider
    @JvmField var navigatorFactoryProvider: Provider<NavigatorFactory>
    @JvmField var mainActivityLifecycleObserverProvider: Provider<MainActivityLifecycleObserver>
    @JvmField var splashContextBinding: MappedProvider
    @JvmField var sessionStoreProvider: Provider<SessionStore>
    @JvmField var profileRepositoryProvider: Provider<ProfileRepository>
    @JvmField var deviceInstanceIdRepositoryProvider: Provider<DeviceInstanceIdRepository>
    @JvmField var clientInfoProvider: Provider<ClientInfo>
    @JvmField var analyticsConfigProvider: Provider<AnalyticsConfig>
    @JvmField var settingsStoreProvider: Provider<SettingsStore<AppSettings>>
    @JvmField var settingsBinding: AppModuleUnaryProvider
    @JvmField var primaryHeaderProvider: Provider<String>
    @JvmField var secondaryHeaderProvider: Provider<String>
    @JvmField var requestHeaderInterceptorProvider: Provider<RequestHeaderInterceptor>
    @JvmField var defaultOkHttpFactoryProvider: Provider<DefaultOkHttpFactory>
    @JvmField var analyticsProviderConfigProvider: Provider<AnalyticsProviderConfig>
    @JvmField var primaryAnalyticsLoggerProvider: Provider<PrimaryAnalyticsLogger>
    @JvmField var okHttpClientHolder: DelegateProvider<HttpClient>
    @JvmField var eventManagerProvider: Provider<EventManager>
    @JvmField var eventLoggerProvider: Provider<EventLogger>
    @JvmField var eventAnalyticsLoggerProvider: Provider<EventAnalyticsLogger>
    @JvmField var analyticsOptionsProvider: Provider<AnalyticsOptions>
    @JvmField var analyticsLoggersProvider: Provider<AnalyticsLoggers>
    @JvmField var networkClientProvider: Provider<NetworkClient>
    @JvmField var authRepositoryProvider: Provider<AuthRepository>
    @JvmField var tokenRefresherProvider: Provider<TokenRefresher>
    @JvmField var tokenInterceptorProvider: Provider<TokenInterceptor>
    @JvmField var apiClientFactoryProvider: Provider<ApiClientFactory>
    @JvmField var badgesRepositoryProvider: Provider<BadgesRepository>
    @JvmField var feedModuleBinding: FeedModuleProvider
    @JvmField var contentProvider: Provider<Content>
    @JvmField var contentBadgesBinding: TripleProvider
    @JvmField var contentBadgesMapping: MappedProvider
    @JvmField var contentFilterStateProvider: Provider<ContentFilterState>
    @JvmField var contentFilterBinding: MappedProvider
    @JvmField var feedCacheProvider: Provider<FeedCache>
    @JvmField var feedCacheBinding: MappedProvider
    @JvmField var configsDataSourceProvider: Provider<ContentStatsRepository>
    @JvmField var featureToggleProvider: Provider<FeedInteractor>
    @JvmField var usersApiFactory: NetworkModule_ProvideUsersFactory
    @JvmField var usersRepositoryProvider: Provider<UsersRepository>
    @JvmField var shortUrlsProvider: Provider<ShortUrls>
    @JvmField var shareLinkRepositoryProvider: Provider<ShareLinkRepository>
    @JvmField var shareAnalyticsProvider: Provider<ShareAnalytics>
    @JvmField var shareBinding: TripleProvider
    @JvmField var shareNavigatorProvider: Provider<ShareNavigator>
    @JvmField var permissionCheckerProvider: Provider<PermissionChecker>
    @JvmField var permissionBinding: AppModuleBinaryProvider
    @JvmField var feedAnalyticsProvider: Provider<FeedAnalytics>
    @JvmField var contextBinding: AppModuleBinaryProvider
    @JvmField var videoCacheProvider: Provider<VideoCache>
    @JvmField var videoCacheBinding: LinkedProvider
    @JvmField var splashViewModelProvider: SplashViewModelProvider
    @JvmField var feedEventBusProvider: Provider<FeedEventBus>
    @JvmField var feedEventBinding: MappedProvider
    @JvmField var feedPositionStoreProvider: Provider<FeedPositionStore>
    @JvmField var feedPositionBinding: PairProvider
    @JvmField var favoritesRepositoryProvider: Provider<FavoritesRepository>
    @JvmField var favoritesBinding: MappedProvider
    @JvmField var mediaSessionStateProvider: Provider<MediaSessionState>
    @JvmField var mediaSessionBinding: AppModuleUnaryProvider
    @JvmField var preferencesStorageProvider: Provider<PreferencesStorage>
    @JvmField var onboardingStateRepositoryProvider: Provider<OnboardingStateRepository>
    @JvmField var playbackAnalyticsProvider: Provider<PlaybackAnalytics>
    @JvmField var feedErrorHandlerProvider: Provider<FeedErrorHandler>
    @JvmField var feedErrorBinding: MappedProvider
    @JvmField var preloadViewModelProvider: MultiDependencyProvider
    @JvmField var videoPlayerFactoryProvider: Provider<VideoPlayerFactory>
    @JvmField var videoPlayerPoolProvider: Provider<VideoPlayerPool>
    @JvmField var playerControllerProvider: Provider<PlayerController>
    @JvmField var playerStateHolderProvider: Provider<PlayerStateHolder>
    @JvmField var onboardingPlayerProvider: Provider<OnboardingPlayer>
    @JvmField var onboardingAnalyticsProvider: Provider<OnboardingAnalytics>
    @JvmField var systemBarsControllerProvider: Provider<SystemBarsController>
    @JvmField var dialogRouterHolderProvider: Provider<DialogRouterHolder>
    @JvmField var dialogRouterProvider: Provider<DialogRouter>
    @JvmField var dialogNavigatorProvider: Provider<DialogNavigator>
    @JvmField var dialogFlowCoordinatorProvider: Provider<DialogFlowCoordinator>
    @JvmField var analyticsEventRepositoryProvider: Provider<AnalyticsEventRepository>
    @JvmField var eventSenderProvider: Provider<EventSender>
    @JvmField var dispatchersProvider: Provider<Dispatchers>
    @JvmField var settingsRepositoryProvider: Provider<SettingsRepository>
    @JvmField var appConfigLoaderProvider: Provider<AppConfigLoader>
    @JvmField var remoteConfigLoaderProvider: Provider<RemoteConfigLoader>
    @JvmField var gsonProvider: Provider<Gson>
    @JvmField var authFlowViewModelFactoryProvider: Provider<AuthFlowViewModelFactory>
    @JvmField var bottomNavigatorProvider: Provider<TooltipPreferences>
    @JvmField var uploadQueueProvider: Provider<UploadQueue>
    @JvmField var uploadQueueBinding: DerivedProvider
    @JvmField var commentAnalyticsProvider: Provider<CommentAnalytics>
    @JvmField var contentDownloaderProvider: Provider<ContentDownloader>
    @JvmField var contentDownloaderBinding: MappedProvider
    @JvmField var onboardingPlayerRepositoryProvider: Provider<OnboardingPlayerRepository>
    @JvmField var reactionsApiFactory: NetworkModule_ProvideReactionsFactory
    @JvmField var reactionsRepositoryProvider: Provider<ReactionsRepository>
    @JvmField var subscriptionsProvider: Provider<Subscriptions>
    @JvmField var videoAnalyticsProvider: Provider<VideoAnalytics>
    @JvmField var followAnalyticsProvider: Provider<FollowAnalytics>
    @JvmField var tooltipCoordinatorProvider: Provider<TooltipCoordinator>
    @JvmField var hintCoordinatorProvider: Provider<HintCoordinator>
    @JvmField var shortLinkResolverProvider: Provider<ShortLinkResolver>
    @JvmField var profileAnalyticsProvider: Provider<ProfileAnalytics>
    @JvmField var bookmarkProvider: Provider<Bookmark>
    @JvmField var bookmarkSavedProvider: Provider<BookmarkSavedUseCase>
    @JvmField var prompterRepositoryProvider: Provider<EditPrompterRepository>
    @JvmField var cameraEventTrackerProvider: Provider<CameraEventTracker>
    @JvmField var oneTimeFlagStoreProvider: Provider<OneTimeFlagStore>
    @JvmField var imageLoaderFactoryProvider: Provider<ImageLoaderFactory>
    @JvmField var resourceResolverProvider: Provider<ResourceResolver>
    @JvmField var authApiProvider: Provider<AuthApi>
    @JvmField var authApiBinding: AuthModuleProvider
    @JvmField var notificationsApiFactory: NetworkModule_ProvideNotificationsFactory
    @JvmField var notificationsRepositoryProvider: Provider<NotificationsRepository>
    @JvmField var notificationsCountRepositoryProvider: Provider<NotificationsCountRepository>
    @JvmField var notificationsInteractorProvider: Provider<NotificationsInteractor>
    @JvmField var authAnalyticsProvider: Provider<AuthAnalytics>
    @JvmField var deviceStorageProvider: Provider<DeviceStorage>
    @JvmField var deviceInfoProvider: Provider<DeviceInfo>
    @JvmField var subscriptionEventsProvider: Provider<SubscriptionEvents>
    @JvmField var hintPreferencesProvider: Provider<HintPreferences>
    @JvmField var onboardingPreferencesProvider: Provider<OnboardingPreferences>
    @JvmField var appBadgeCounterProvider: Provider<AppBadgeCounter>
    @JvmField var badgeUpdaterProvider: Provider<BadgeUpdater>
    @JvmField var badgeInteractorProvider: Provider<BadgeInteractor>
    @JvmField var notificationBadgeSyncProvider: Provider<NotificationBadgeSync>
    @JvmField var appAnalyticsProvider: Provider<AppAnalytics>
    @JvmField var themesRepositoryProvider: Provider<ThemesRepository>
    @JvmField var themesInteractorProvider: Provider<ThemesInteractor>
    @JvmField var tagsApiFactory: NetworkModule_ProvideTagsFactory
    @JvmField var tagsRepositoryProvider: Provider<TagsRepository>
    @JvmField var tagsUseCaseProvider: Provider<TagsUseCase>
    @JvmField var searchQueryHandlerProvider: Provider<SearchQueryHandler>
    @JvmField var editorAnalyticsProvider: Provider<EditorAnalytics>
    // The video editor and its text dialog share the text editor's results; sticker sessions outlive the editor screen.
    @JvmField val editTextResultUseCase = EditTextResultUseCase()
    @JvmField val stickerSessionUseCase = StickerSessionUseCase()
    @JvmField var editorSessionProvider: Provider<EditorSession>
    /** The description editor's results, which the record screen reads (one for the app). */
    @JvmField val editDescriptionResultRepository = EditDescriptionResultRepository()
    @JvmField var contentLoaderProvider: Provider<ContentLoader>
    @JvmField var contentLoaderBinding: AppModuleBinaryProvider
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
    @JvmField var bookmarkAnalyticsProvider: Provider<BookmarkAnalytics>
    @JvmField var contextUnaryBinding: AppModuleUnaryProvider
    @JvmField var topicsStateProvider: Provider<TopicsState>
    @JvmField var contentSearchProvider: Provider<ContentSearch>
    @JvmField var contentAnalyticsProvider: Provider<ContentAnalytics>
    @JvmField var searchAnalyticsProvider: Provider<SearchAnalytics>
    @JvmField var authNetworkDataSourceProvider: Provider<AuthNetworkDataSource>
    @JvmField var authInteractorProvider: Provider<AuthInteractor>
    @JvmField var profileStateProvider: Provider<ProfileState>
    @JvmField var authStatusCheckerProvider: Provider<AuthStatusChecker>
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

    /**
     * Each line only stores provider references and reads earlier fields, so a provider must stay
     * below every provider it takes. No object is requested here. Objects are obtained later
     * through the inject methods, the child builders and provideBlobDownloader.
     */
    init {
        // The context provider is left bare and is passed directly to many bindings below. Code
        // that needs the Context itself calls AppModuleProvider.applicationContext instead.
        contextProvider = AppModuleProvider(applicationModule, 3)
        // The trailing integer selects the binding a shared provider class yields.
        // AppModuleProvider over applicationModule with 2, 0 and 12 backs three differently typed
        // providers, so changing only the number changes what is provided.
        appStateHolderProvider = CachedProvider.of(AppModuleProvider(applicationModule, 2))
        appConfigProvider = CachedProvider.of(AppModuleProvider(applicationModule, 0))
        navigationHolderProvider = CachedProvider.of(AppModuleProvider(applicationModule, 12))
        // The router is built from navigationHolderProvider, so it must follow it.
        // navigationHolderProvider is also handed separately to the lifecycle observer and to
        // dialogRouterProvider.
        mainNavigatorProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, navigationHolderProvider, 12))
        networkListenerProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, contextProvider, 15))
        analyticsAppInfoProvider = CachedProvider.of(ModuleBinaryProvider(analyticsModule, contextProvider, appConfigProvider, 0))
        // Factories reached through InstanceHolder.INSTANCE take no provider inputs, so their
        // lines can sit anywhere in init.
        foregroundTrackerProvider = CachedProvider.of(ForegroundTrackerFactory.InstanceHolder.INSTANCE)
        // tokenInterceptorProvider and apiClientFactoryProvider also take this binding, so it must
        // be assigned before either of them.
        foregroundTrackerBinding = DerivedProvider(foregroundTrackerProvider, 3)
        navigatorFactoryProvider = CachedProvider.of(AppModuleProvider(applicationModule, 11))
        // This binding is local and is used only by the lifecycle observer.
        val navigatorBinding = PairProvider(navigatorFactoryProvider, contextProvider, 0)
        mainActivityLifecycleObserverProvider = CachedProvider.of(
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
        splashContextBinding = MappedProvider(contextProvider, 25)
        // The session store takes no provider inputs. It is read by the auth repository, token
        // refresher, token interceptor, API client factory, auth API binding, auth interactor, and
        // by the worker and analytics inject methods.
        sessionStoreProvider = CachedProvider.of(ModuleProvider(authModule, 1))
        profileRepositoryProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, contextProvider, 11))
        deviceInstanceIdRepositoryProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, contextProvider, 6))
        clientInfoProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, appStateHolderProvider, 7))
        analyticsConfigProvider = CachedProvider.of(ModuleProvider(analyticsModule, 0))
        // Only settingsStoreProvider in this chain is wrapped in CachedProvider; the source, data
        // and binding layers are left bare. settingsBinding is passed to apiClientFactoryProvider.
        val settingsSourceProvider = AppModuleProvider(applicationModule, 9)
        settingsStoreProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, settingsSourceProvider, 0))
        val settingsDataProvider = AppModuleUnaryProvider(applicationModule, settingsStoreProvider, 1)
        settingsBinding = AppModuleUnaryProvider(applicationModule, settingsDataProvider, 2)
        primaryHeaderProvider = CachedProvider.of(ServiceModuleValueProvider(serviceModule, 2))
        secondaryHeaderProvider = CachedProvider.of(ServiceModuleValueProvider(serviceModule, 1))
        // The interceptor receives primaryHeaderProvider then secondaryHeaderProvider. Swapping
        // the arguments swaps which value goes where.
        requestHeaderInterceptorProvider = CachedProvider.of(
            ServiceModuleBinaryProvider(serviceModule, primaryHeaderProvider, secondaryHeaderProvider, 2)
        )
        // The OkHttp factory is built over the header interceptor, so the header providers come
        // first. networkClientProvider, tokenInterceptorProvider and apiClientFactoryProvider all
        // take this factory.
        defaultOkHttpFactoryProvider = CachedProvider.of(CoreModuleProvider(coreModule, requestHeaderInterceptorProvider, 2))
        analyticsProviderConfigProvider = CachedProvider.of(
            ModuleBinaryProvider(coreModule, contextProvider, analyticsConfigProvider, 1)
        )
        primaryAnalyticsLoggerProvider = CachedProvider.of(CoreModuleProvider(coreModule, analyticsProviderConfigProvider, 0))
        // The client is bound later, once the API client factory it depends on exists.
        okHttpClientHolder = DelegateProvider()
        // eventManagerProvider is the first consumer of okHttpClientHolder and receives the
        // holder, not a client, because the client sits at the end of a chain that leads back
        // here: okHttpClientSource → apiClientFactoryProvider → authRepositoryProvider →
        // analyticsLoggersProvider → eventAnalyticsLoggerProvider → eventLoggerProvider →
        // eventManagerProvider → client. Passing a finished client here would need that client
        // before any of those links exist.
        eventManagerProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, okHttpClientHolder, 5))
        eventLoggerProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, eventManagerProvider, 6))
        eventAnalyticsLoggerProvider = CachedProvider.of(CoreModuleProvider(coreModule, eventLoggerProvider, 1))
        analyticsOptionsProvider = CachedProvider.of(ServiceModuleValueProvider(serviceModule, 0))
        analyticsLoggersProvider = CachedProvider.of(
            ModuleMultiProvider(
                coreModule,
                contextProvider,
                primaryAnalyticsLoggerProvider,
                eventAnalyticsLoggerProvider,
                analyticsOptionsProvider,
                deviceInstanceIdRepositoryProvider,
                1
            )
        )
        // The network client is built from the OkHttp factory, not from okHttpClientHolder. It can
        // therefore be created before the holder is bound and passed to authRepositoryProvider and
        // tokenRefresherProvider.
        networkClientProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, defaultOkHttpFactoryProvider, 2))
        authRepositoryProvider = CachedProvider.of(
            ModuleMultiProvider(
                authModule,
                deviceInstanceIdRepositoryProvider,
                profileRepositoryProvider,
                sessionStoreProvider,
                analyticsLoggersProvider,
                networkClientProvider,
                0
            )
        )
        // The token refresher takes authRepositoryProvider, so it must follow that provider's
        // assignment.
        tokenRefresherProvider = CachedProvider.of(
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
        // The token interceptor takes the refresher and foregroundTrackerBinding, so both must be
        // assigned above it.
        tokenInterceptorProvider = CachedProvider.of(
            RepositoryModuleQuaternaryProvider(
                repositoryModule,
                defaultOkHttpFactoryProvider,
                sessionStoreProvider,
                tokenRefresherProvider,
                foregroundTrackerBinding,
                0
            )
        )
        val authTokenSourceProvider = AppModuleProvider(applicationModule, 1)
        // The API client factory takes thirteen inputs, and three of them must already exist:
        // authRepositoryProvider, tokenInterceptorProvider and tokenRefresherProvider. Through
        // authRepositoryProvider it reaches the event manager, which makes it the link that needs
        // okHttpClientHolder deferred.
        apiClientFactoryProvider = CachedProvider.of(
            ApiClientFactoryProvider(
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
        // The client source is kept local and is reachable only through okHttpClientHolder. Every
        // API below that takes the holder shares it.
        val okHttpClientSource = CachedProvider.of<HttpClient>(ServiceModuleProvider(serviceModule, apiClientFactoryProvider, 1))
        // The delegate may be assigned only once. A second assignment throws IllegalStateException
        // rather than swapping the client under the providers that already hold
        // okHttpClientHolder.
        if (okHttpClientHolder.delegate != null) {
            throw IllegalStateException()
        }
        // This binding closes the cycle. Nothing in init calls get(), so the holder is bound
        // before any lookup goes through it. eventManagerProvider, captured earlier, resolves
        // through the same holder once this delegate is set.
        okHttpClientHolder.delegate = okHttpClientSource
        // From here on, every API factory and service provider takes okHttpClientHolder. All of
        // them can be constructed in any order after the delegate is set.
        val badgesApiFactory = NetworkModule_ProvideBadgesFactory.create(networkModule, okHttpClientHolder)
        badgesRepositoryProvider = CachedProvider.of(MappedProvider(badgesApiFactory, 20))
        feedModuleBinding = FeedModuleProvider(feedModule, contextProvider, 0)
        contentProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 4))
        // contentBadgesBinding is reused by feedEventContentBinding, so it must stay above it.
        contentBadgesBinding = TripleProvider(badgesRepositoryProvider, feedModuleBinding, contentProvider, 18)
        contentBadgesMapping = MappedProvider(contentBadgesBinding, 23)
        contentFilterStateProvider = CachedProvider.of(ContentFilterStateFactory.InstanceHolder.INSTANCE)
        contentFilterBinding = MappedProvider(contentFilterStateProvider, 28)
        feedCacheProvider = CachedProvider.of(FeedCacheFactory.InstanceHolder.INSTANCE)
        feedCacheBinding = MappedProvider(feedCacheProvider, 26)
        configsDataSourceProvider = CachedProvider.of(
            ModuleTernaryProvider(serviceModule, okHttpClientHolder, okHttpClientHolder, profileRepositoryProvider, 1)
        )
        featureToggleProvider = CachedProvider.of(
            ServiceModuleBinaryProvider(serviceModule, configsDataSourceProvider, contextProvider, 1)
        )
        usersApiFactory = NetworkModule_ProvideUsersFactory.create(networkModule, okHttpClientHolder)
        usersRepositoryProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, usersApiFactory, 12))
        shortUrlsProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 8))
        shareLinkRepositoryProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, shortUrlsProvider, 10))
        shareAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 11))
        val shareContentBinding = TripleProvider(shareAnalyticsProvider, contentProvider, profileRepositoryProvider, 23)
        shareBinding = TripleProvider(usersRepositoryProvider, shareLinkRepositoryProvider, shareContentBinding, 24)
        shareNavigatorProvider = CachedProvider.of(AppModuleBinaryProvider(applicationModule, shareBinding, mainNavigatorProvider, 4))
        permissionCheckerProvider = CachedProvider.of(DerivedProvider(contextProvider, 14))
        permissionBinding = AppModuleBinaryProvider(applicationModule, permissionCheckerProvider, configsDataSourceProvider, 6)
        feedAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 7))
        val contextUnaryProvider = AppModuleUnaryProvider(applicationModule, contextProvider, 20)
        contextBinding = AppModuleBinaryProvider(applicationModule, contextProvider, contextUnaryProvider, 5)
        videoCacheProvider = CachedProvider.of(LinkedProvider(contextProvider, 10))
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
        // The feed event bus uses SingleCachedProvider rather than CachedProvider. It is passed
        // both to feedEventContentBinding and to feedPositionBinding.
        feedEventBusProvider = SingleCachedProvider.of(FeedEventBusFactory.InstanceHolder.INSTANCE)
        val feedEventContentBinding = TripleProvider(contentProvider, contentBadgesBinding, feedEventBusProvider, 20)
        feedEventBinding = MappedProvider(feedEventContentBinding, 27)
        feedPositionStoreProvider = CachedProvider.of(FeedPositionStoreFactory.InstanceHolder.INSTANCE)
        feedPositionBinding = PairProvider(feedPositionStoreProvider, feedEventBusProvider, 20)
        favoritesRepositoryProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, profileRepositoryProvider, 7))
        favoritesBinding = MappedProvider(favoritesRepositoryProvider, 19)
        mediaSessionStateProvider = CachedProvider.of(MediaSessionStateFactory.InstanceHolder.INSTANCE)
        mediaSessionBinding = AppModuleUnaryProvider(applicationModule, mediaSessionStateProvider, 13)
        preferencesStorageProvider = CachedProvider.of(AppModuleProvider(applicationModule, 5))
        onboardingStateRepositoryProvider = CachedProvider.of(
            AppModuleTernaryProvider(applicationModule, profileRepositoryProvider, mediaSessionBinding, preferencesStorageProvider, 0)
        )
        playbackAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 12))
        feedErrorHandlerProvider = CachedProvider.of(FeedErrorHandlerFactory.InstanceHolder.INSTANCE)
        feedErrorBinding = MappedProvider(feedErrorHandlerProvider, 22)
        // Like splashViewModelProvider, this is not wrapped, and it is handed bare to the splash
        // fragment's view model map.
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
        // The onboarding player is a chain: factory → pool → controller → state holder → player.
        // Each step takes the previous provider, so these lines keep this order.
        videoPlayerFactoryProvider = CachedProvider.of(OnboardingModuleProvider(onboardingModule, contextProvider, 0))
        videoPlayerPoolProvider = CachedProvider.of(
            ModuleBinaryProvider(onboardingModule, contextProvider, videoPlayerFactoryProvider, 2)
        )
        playerControllerProvider = CachedProvider.of(OnboardingModuleProvider(onboardingModule, videoPlayerPoolProvider, 3))
        playerStateHolderProvider = CachedProvider.of(OnboardingModuleProvider(onboardingModule, playerControllerProvider, 2))
        onboardingPlayerProvider = CachedProvider.of(OnboardingModuleProvider(onboardingModule, playerStateHolderProvider, 1))
        onboardingAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 9))
        systemBarsControllerProvider = CachedProvider.of(MappedProvider(contextProvider, 18))
        dialogRouterHolderProvider = CachedProvider.of(AppModuleProvider(applicationModule, 7))
        // The dialog router is built from the navigation holder and the dialog router holder. The
        // auth flow dialog receives both the holder and this router.
        dialogRouterProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, navigationHolderProvider, dialogRouterHolderProvider, 0)
        )
        dialogNavigatorProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, dialogRouterProvider, 3))
        // The coordinator takes dialogRouterProvider and dialogNavigatorProvider, so both must be
        // assigned above it.
        dialogFlowCoordinatorProvider = CachedProvider.of(
            AppModuleQuaternaryProvider(
                applicationModule,
                profileRepositoryProvider,
                dialogRouterProvider,
                dialogNavigatorProvider,
                mainNavigatorProvider,
                0
            )
        )
        analyticsEventRepositoryProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, eventLoggerProvider, 1))
        eventSenderProvider = CachedProvider.of(
            ModuleTernaryProvider(coreModule, contextProvider, analyticsEventRepositoryProvider, primaryAnalyticsLoggerProvider, 0)
        )
        dispatchersProvider = CachedProvider.of(AppModuleProvider(applicationModule, 8))
        settingsRepositoryProvider = CachedProvider.of(
            RepositoryModuleBinaryProvider(repositoryModule, contextProvider, dispatchersProvider, 3)
        )
        // Each config loader is derived from its own context-based source. The app and remote
        // sources differ only by their integer.
        val appConfigSourceBinding = DerivedProvider(contextProvider, 15)
        appConfigLoaderProvider = CachedProvider.of(DerivedProvider(appConfigSourceBinding, 17))
        val remoteConfigSourceBinding = DerivedProvider(contextProvider, 16)
        remoteConfigLoaderProvider = CachedProvider.of(DerivedProvider(remoteConfigSourceBinding, 18))
        gsonProvider = CachedProvider.of(AppModuleProvider(applicationModule, 10))
        authFlowViewModelFactoryProvider = CachedProvider.of(AppModuleProvider(applicationModule, 6))
        bottomNavigatorProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, preferencesStorageProvider, 4))
        uploadQueueProvider = CachedProvider.of(UploadQueueFactory.InstanceHolder.INSTANCE)
        uploadQueueBinding = DerivedProvider(uploadQueueProvider, 0)
        commentAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 4))
        contentDownloaderProvider = CachedProvider.of(PairProvider(contextProvider, contentProvider, 18))
        contentDownloaderBinding = MappedProvider(contentDownloaderProvider, 21)
        onboardingPlayerRepositoryProvider = CachedProvider.of(
            RepositoryModuleProvider(repositoryModule, onboardingPlayerProvider, 8)
        )
        reactionsApiFactory = NetworkModule_ProvideReactionsFactory.create(networkModule, okHttpClientHolder)
        reactionsRepositoryProvider = CachedProvider.of(
            TripleProvider(feedModuleBinding, profileRepositoryProvider, reactionsApiFactory, 21)
        )
        subscriptionsProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 9))
        videoAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 14))
        followAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 8))
        // The tooltip and hint coordinators take identical inputs. Only the trailing integer tells
        // them apart.
        tooltipCoordinatorProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, mainNavigatorProvider, bottomNavigatorProvider, 2)
        )
        hintCoordinatorProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, mainNavigatorProvider, bottomNavigatorProvider, 3)
        )
        shortLinkResolverProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, shortUrlsProvider, 7))
        profileAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 10))
        bookmarkProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 3))
        // The bookmark-saved events, read by the feed components under this name.
        bookmarkSavedProvider = CachedProvider.of(BookmarkSavedUseCaseFactory.InstanceHolder.INSTANCE)
        // The record screens' shared objects, read by the camera component under these names.
        prompterRepositoryProvider = CachedProvider.of(RecordModuleProvider(null, 0))
        cameraEventTrackerProvider = CachedProvider.of(RecordModuleProvider(analyticsLoggersProvider, 1))
        oneTimeFlagStoreProvider = CachedProvider.of(RecordModuleProvider(contextProvider, 2))
        imageLoaderFactoryProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, apiClientFactoryProvider, 11))
        resourceResolverProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, contextProvider, 17))
        authApiProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 2))
        authApiBinding = AuthModuleProvider(
            authModule,
            profileRepositoryProvider,
            authApiProvider,
            deviceInstanceIdRepositoryProvider,
            sessionStoreProvider,
            0
        )
        // One notifications API factory feeds the notifications repository, the count repository
        // and the badge updater.
        notificationsApiFactory = NetworkModule_ProvideNotificationsFactory.create(networkModule, okHttpClientHolder)
        notificationsRepositoryProvider = CachedProvider.of(
            RepositoryModuleProvider(repositoryModule, notificationsApiFactory, 9)
        )
        notificationsCountRepositoryProvider = CachedProvider.of(
            RepositoryModuleBinaryProvider(repositoryModule, notificationsApiFactory, notificationsRepositoryProvider, 1)
        )
        notificationsInteractorProvider = CachedProvider.of(
            RepositoryModuleBinaryProvider(repositoryModule, notificationsCountRepositoryProvider, notificationsRepositoryProvider, 2)
        )
        authAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 1))
        deviceStorageProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, contextProvider, 4))
        deviceInfoProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, contextProvider, deviceStorageProvider, 8)
        )
        subscriptionEventsProvider = CachedProvider.of(AppModuleProvider(applicationModule, 13))
        hintPreferencesProvider = CachedProvider.of(AppModuleProvider(applicationModule, 4))
        onboardingPreferencesProvider = CachedProvider.of(
            AppModuleUnaryProvider(applicationModule, preferencesStorageProvider, 5)
        )
        appBadgeCounterProvider = CachedProvider.of(ModuleProvider(repositoryModule, 2))
        // The badge chain runs badge updater → badge interactor → notification badge sync. The
        // sync also takes settingsRepositoryProvider and dispatchersProvider, which are assigned
        // earlier.
        badgeUpdaterProvider = CachedProvider.of(
            RepositoryModuleBinaryProvider(repositoryModule, notificationsApiFactory, appBadgeCounterProvider, 0)
        )
        badgeInteractorProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, badgeUpdaterProvider, 0))
        notificationBadgeSyncProvider = CachedProvider.of(
            RepositoryModuleQuaternaryProvider(
                repositoryModule,
                settingsRepositoryProvider,
                appBadgeCounterProvider,
                badgeInteractorProvider,
                dispatchersProvider,
                1
            )
        )
        appAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 0))
        val themesApiFactory = NetworkModule_ProvideThemesFactory.create(networkModule, okHttpClientHolder)
        themesRepositoryProvider = CachedProvider.of(DerivedProvider(themesApiFactory, 6))
        val themesBinding = DerivedProvider(themesRepositoryProvider, 11)
        themesInteractorProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, themesBinding, 19))
        tagsApiFactory = NetworkModule_ProvideTagsFactory.create(networkModule, okHttpClientHolder)
        tagsRepositoryProvider = CachedProvider.of(DerivedProvider(tagsApiFactory, 5))
        val tagsBinding = DerivedProvider(tagsRepositoryProvider, 10)
        tagsUseCaseProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, tagsBinding, 9))
        val searchQueryStateFactory = SearchQueryStateFactory.InstanceHolder.INSTANCE
        searchQueryHandlerProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, searchQueryStateFactory, 8))
        editorAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 6))
        editorSessionProvider = CachedProvider.of(profileRepositoryProvider)
        contentLoaderProvider = CachedProvider.of(RepositoryModuleProvider(repositoryModule, okHttpClientHolder, 3))
        val contentLoaderMapping = DerivedProvider(contentLoaderProvider, 12)
        val contextMapping = DerivedProvider(contextProvider, 13)
        // This binding takes okHttpClientHolder directly, beside the contentLoaderMapping built
        // from contentLoaderProvider.
        contentLoaderBinding = AppModuleBinaryProvider(applicationModule, contextProvider, okHttpClientHolder, 1)
        publishRepositoryProvider = CachedProvider.of(
            RepositoryModuleQuaternaryProvider(
                repositoryModule,
                contentLoaderMapping,
                featureToggleProvider,
                contextMapping,
                contentLoaderBinding,
                2
            )
        )
        assetsProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 0))
        subscriptionsBinding = PairProvider(settingsRepositoryProvider, subscriptionsProvider, 22)
        // The subscribe and unsubscribe bindings take the same two providers and differ only by
        // their integer.
        val subscribeBinding = PairProvider(subscriptionsProvider, subscriptionEventsProvider, 25)
        val unsubscribeBinding = PairProvider(subscriptionsProvider, subscriptionEventsProvider, 24)
        subscriptionRepositoryProvider = CachedProvider.of(
            AppModuleQuaternaryProvider(
                applicationModule,
                subscribeBinding,
                unsubscribeBinding,
                subscriptionsProvider,
                subscriptionEventsProvider,
                1
            )
        )
        subscribeUseCaseProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, subscriptionRepositoryProvider, subscriptionEventsProvider, 7)
        )
        nicknameAnalyticsBinding = AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 2)
        // The error mapper is built over gsonProvider and is used only by the user API repository.
        val errorMapperFactory = ToESNError_Factory.create(gsonProvider)
        userApiRepositoryProvider = CachedProvider.of(
            AppModuleBinaryProvider(applicationModule, usersApiFactory, errorMapperFactory, 9)
        )
        validateNicknameUseCaseProvider = CachedProvider.of(
            AppModuleTernaryProvider(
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
        bottomSheetNavigatorProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, navigationHolderProvider, 6))
        bookmarkAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 3))
        contextUnaryBinding = AppModuleUnaryProvider(applicationModule, contextProvider, 14)
        topicsStateProvider = CachedProvider.of(TopicsStateFactory.InstanceHolder.INSTANCE)
        contentSearchProvider = CachedProvider.of(ServiceModuleProvider(serviceModule, okHttpClientHolder, 5))
        contentAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 5))
        searchAnalyticsProvider = CachedProvider.of(AnalyticsModuleProvider(analyticsModule, analyticsLoggersProvider, 13))
        authNetworkDataSourceProvider = CachedProvider.of(
            ServiceModuleBinaryProvider(serviceModule, okHttpClientHolder, deviceInstanceIdRepositoryProvider, 0)
        )
        // The auth interactor receives both this mapping and analyticsLoggersProvider itself.
        val analyticsLoggersMapping = MappedProvider(analyticsLoggersProvider, 11)
        authInteractorProvider = CachedProvider.of(
            AuthInteractorFactory(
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
        profileStateProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, profileRepositoryProvider, 10))
        authStatusCheckerProvider = CachedProvider.of(
            AppModuleUnaryProvider(applicationModule, authNetworkDataSourceProvider, 18)
        )
        feedSnapshotBinding = FeedBindingProvider(contentBadgesBinding, null, 0)
        feedPlayerBinding = FeedBindingProvider(onboardingPlayerProvider, null, 1)
        feedActiveScreenBinding = FeedBindingProvider(null, null, 2)
        contentRepliesProvider = CachedProvider.of(FeedBindingProvider(contentBadgesBinding, contentProvider, 3))
        recommenderLegalStateProvider = CachedProvider.of(FeedBindingProvider(contextProvider, null, 4))
        answerButtonTooltipProvider = CachedProvider.of(FeedBindingProvider(contextProvider, null, 5))
        // These API factory fields are assigned last. No provider in init reads them.
        contentLikesApiFactory = NetworkModule_ProvideContentLikesFactory.create(networkModule, okHttpClientHolder)
        commentsApiFactory = NetworkModule_ProvideCommentsFactory.create(networkModule, okHttpClientHolder)
        complaintCommentsApiFactory = NetworkModule_ProvideComplaintCommentsFactory.create(networkModule, okHttpClientHolder)
        interestsApiFactory = NetworkModule_ProvideInterestsFactory.create(networkModule, okHttpClientHolder)
    }

    companion object {

        /**
         * This is static and takes a finished component, so okHttpClientHolder is already bound
         * when get() is called. Each call builds a new BlobDownloader.
         */
        @JvmStatic
        fun provideBlobDownloader(component: ApplicationComponent): BlobDownloader {
            val context: Context = AppModuleProvider.applicationContext(component.applicationModule)
            val client = component.okHttpClientHolder.get()
            return BlobDownloader(context, client)
        }
    }

    /**
     * Each builder method returns a new builder. Paired methods such as this one and
     * activityComponentBuilder() behave the same way.
     */
    override fun newActivityComponentBuilder(): ActivityComponentBuilder {
        return ActivityComponentBuilder(self)
    }

    /**
     * Fields are assigned in this order. Resolving authRepositoryProvider or
     * tokenRefresherProvider reaches through analyticsLoggersProvider to eventManagerProvider and
     * then okHttpClientHolder, which is bound by the time any inject method can run.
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
     * A new ConfigLoaders is built on each injection around the app and remote config loaders.
     */
    override fun inject(initializer: AppInitializerFourthStep) {
        initializer.clickStreamSender = eventSenderProvider.get()
        initializer.subscriptionsRepository = settingsRepositoryProvider.get()
        initializer.badgesRepository = badgesRepositoryProvider.get()
        initializer.resetCurrentSessionTooltipInteractor = ConfigLoaders(appConfigLoaderProvider.get(), remoteConfigLoaderProvider.get())
        initializer.gson = gsonProvider.get()
    }

    override fun newFragmentComponentBuilder(): FragmentComponentBuilder {
        return FragmentComponentBuilder(self)
    }

    override fun newViewComponentBuilder(): ViewComponentBuilder {
        return ViewComponentBuilder(self)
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
     * This is not held in a field, so each call builds a fresh data source and interactor. Every
     * VideoOnboardingFragment injection gets its own pair.
     */
    fun videoOnboardingInteractor(): VideoOnboardingInteractor {
        val context: Context = AppModuleProvider.applicationContext(applicationModule)
        val dataSourceContext: Context = AppModuleProvider.applicationContext(applicationModule)
        val dataSource = VideoOnboardingDataSource(dataSourceContext)
        return VideoOnboardingInteractor(context, dataSource)
    }

    override fun newServiceComponentBuilder(): ServiceComponentBuilder {
        return ServiceComponentBuilder(self)
    }

    override fun newViewModelComponentBuilder(): ViewModelComponentBuilder {
        return ViewModelComponentBuilder(self)
    }

    /**
     * The onboarding interactor is built fresh here, while the other four fields come from the
     * component's providers.
     */
    override fun inject(fragment: VideoOnboardingFragment) {
        fragment.navigator = mainNavigatorProvider.get()
        fragment.playerEntryProvider = onboardingPlayerProvider.get()
        fragment.onboardingAnalytics = onboardingAnalyticsProvider.get()
        fragment.unusedRepository = videoOnboardingInteractor()
        fragment.audioFocus = systemBarsControllerProvider.get()
    }

    override fun viewModelComponentBuilder(): ViewModelComponentBuilder {
        return ViewModelComponentBuilder(self)
    }

    override fun newWorkerComponentBuilder(): WorkerComponentBuilder {
        return WorkerComponentBuilder(self)
    }

    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
        return FragmentComponentBuilder(self)
    }

    override fun newDialogComponentBuilder(): DialogComponentBuilder {
        return DialogComponentBuilder(self)
    }

    override fun newFeedComponentBuilder(): FeedComponentBuilder {
        return FeedComponentBuilder(self)
    }

    override fun profileComponentBuilder(): ProfileComponentBuilder {
        return ProfileComponentBuilder(self)
    }

    override fun inject(worker: SafeSendingEventWorker) {
        analyticsAppInfoProvider.get()
        worker.sessionAccessToken = sessionStoreProvider.get()
        worker.clickStreamSender = eventSenderProvider.get()
    }

    override fun activityComponentBuilder(): ActivityComponentBuilder {
        return ActivityComponentBuilder(self)
    }

    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ServiceComponentBuilder(self)
    }

    /**
     * The dialog router holder and the dialog router come from separate providers. The router was
     * built over the holder.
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
     * no view model. These two providers are the ones init leaves out of CachedProvider.
     */
    override fun inject(fragment: SplashFragment) {
        fragment.viewModelFactory = ViewModelFactory(
            ImmutableMap.of(
                SplashViewModel::class.java,
                splashViewModelProvider,
                PreloadViewModel::class.java,
                preloadViewModelProvider
            )
        )
    }

    override fun inject(activity: MainActivity) {
        activity.mainActivityLifecycleObserver = mainActivityLifecycleObserverProvider.get()
    }

    override fun feedComponentBuilder(): FeedComponentBuilder {
        return FeedComponentBuilder(self)
    }

    override fun inject(initializer: AppInitializer) {
        analyticsProviderConfigProvider.get()
    }

    override fun editorComponentBuilder(): EditorComponentBuilder {
        return EditorComponentBuilder(self)
    }

    /**
     * apiClientFactoryProvider is the same provider okHttpClientSource was built from, so this
     * initializer and the client behind okHttpClientHolder share one factory binding.
     */
    override fun inject(initializer: AppInitializer2) {
        initializer.appInitializeStatus = appConfigProvider.get()
        initializer.defaultOkHttpFactory = defaultOkHttpFactoryProvider.get()
        initializer.authOkHttpInitializer = apiClientFactoryProvider.get()
    }

    override fun searchComponentBuilder(): SearchComponentBuilder {
        return SearchComponentBuilder(self)
    }

    override fun newNotificationsComponentBuilder(): NotificationsComponentBuilder {
        return NotificationsComponentBuilder(self)
    }

    override fun notificationsComponentBuilder(): NotificationsComponentBuilder {
        return NotificationsComponentBuilder(self)
    }

    override fun settingsComponentBuilder(): SettingsComponentBuilder {
        return SettingsComponentBuilder(self)
    }

    override fun dialogComponentBuilder(): DialogComponentBuilder {
        return DialogComponentBuilder(self)
    }

    override fun workerComponentBuilder(): WorkerComponentBuilder {
        return WorkerComponentBuilder(self)
    }

    override fun viewComponentBuilder(): ViewComponentBuilder {
        return ViewComponentBuilder(self)
    }
}
