package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.features.feed.presentation.ui.MainFeedFragment;
import com.welvono.features.feed.presentation.ui.MainNewFeedFragment;
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment;
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment;
import com.welvono.features.feed.presentation.ui.MainTopicalFragment;
import com.welvono.features.feed.presentation.ui.TopicalNewFeedFragment;
import com.welvono.features.feed.presentation.ui.TopicalRecommenderWithRepliesFeedFragment;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintUsersFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideRibbonFactory;
import com.welvono.modules.network.di.NetworkModule_ProvidesStaticsSectionFactory;
import com.google.common.collect.ImmutableMap;

/**
 * Builds every feed view model provider once, from the parent component's providers, and gives
 * each injected fragment a new ViewModelFactory backed by those shared providers.
 */
public final class FragmentInjectorComponent implements FeedFragmentInjector
{
    public PresenterFactory feedPresenterFactoryA;
    public PresenterFactory feedPresenterFactoryB;
    public NetworkModule_ProvideRibbonFactory ribbonFactory;
    public DependencyProvider<BaseViewModel> mainViewModelProvider;
    public DependencyProvider<BaseViewModel> recommendViewModelProvider;
    public DependencyProvider<BaseViewModel> topicalViewModelProvider;
    public DependencyProvider<BaseViewModel> mainFeedViewModelProvider;
    public DependencyProvider<BaseViewModel> redesignViewModelProvider;
    public DependencyProvider<BaseViewModel> mainTopicalViewModelProvider;
    public DependencyProvider<FeedSnapshotRepository> sessionProvider;
    public HolderFactory userRepositoryHolder;
    public HolderFactory ribbonHolder;
    public FeedHolderFactory feedHolderFactory;
    public HolderFactory contentHolder;
    public LoadingHolder navigationHolder;
    public FeedRouterFactory feedRouter;
    public SettingsFactory settingsProvider;
    public AnalyticsFactory analyticsHolder;
    public SettingsFactory settingsHolder;
    public HolderFactory subscriptionHolder;
    public DependencyProvider<BaseViewModel> redesignViewModelProviderB;
    public ProviderWrapper profileViewModelProvider;
    public ServiceFactory2 complaintHolder;
    public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
    public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
    public ComponentFactory3 complaintViewModelProvider;
    public DependencyProvider<FeedActiveScreenRepository> authProvider;
    public final ApplicationComponent parentComponent;
    /**
     * The parent must be stored before initialize() runs, because every build step reads its
     * providers.
     */
    public FragmentInjectorComponent(ApplicationComponent parentComponent) {
        this.parentComponent = parentComponent;
        initialize();
    }

    @Override
    public final void injectMainFeedFragment(MainFeedFragment feedFragment) {
        // The returned value is discarded; only the call itself is kept.
        parentComponent.searchProvider.get();
        // getClass() throws NullPointerException on a null fragment before anything is assigned to
        // it.
        feedFragment.getClass();
        feedFragment.viewModelFactory = createViewModelMap();
    }

    /**
     * Unlike the other injectors, this one neither calls searchProvider.get() nor checks the
     * fragment for null first.
     */
    @Override
    public final void injectMainTopicalFragment(MainTopicalFragment topicalFragment) {
        topicalFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectTopicalNewFeedFragment(TopicalNewFeedFragment topicalNewFeedFragmentFragment) {
        parentComponent.searchProvider.get();
        topicalNewFeedFragmentFragment.getClass();
        topicalNewFeedFragmentFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectMainRecommendFeedFragment(MainRecommendFeedFragment recommendFeedFragment) {
        parentComponent.searchProvider.get();
        recommendFeedFragment.getClass();
        recommendFeedFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectMainNewFeedFragment(MainNewFeedFragment mainNewFeedFragment) {
        parentComponent.searchProvider.get();
        mainNewFeedFragment.getClass();
        mainNewFeedFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectTopicalRecommenderWithRepliesFeedFragment(TopicalRecommenderWithRepliesFeedFragment recommenderRepliesFragment) {
        parentComponent.searchProvider.get();
        recommenderRepliesFragment.getClass();
        recommenderRepliesFragment.viewModelFactory = createViewModelMap();
    }

    /**
     * The map is built before searchProvider.get() here, and there is no getClass() check, so a
     * null fragment throws only at the field assignment.
     */
    @Override
    public final void injectMainRedesignFeedFragment(MainRedesignFeedFragment replacementFeedFragment) {
        replacementFeedFragment.viewModelFactory = createViewModelMap();
        parentComponent.searchProvider.get();
    }

    // The trailing number passed to the factories selects which object each one builds.
    private void initialize() {
        // ribbonFactory must exist before initialize1 and initialize2, which both pass it into
        // their builders.
        ribbonFactory = NetworkModule_ProvideRibbonFactory.create(parentComponent.apiBaseProvider, parentComponent.okHttpClientHolder);
        DependencyProvider session;
        // This one provider object is handed to every later step, so all builders share it.
        session = LazySingleton.wrapIfNeeded(FeedSnapshotRepositoryFactory.InstanceHolder.INSTANCE);
        this.sessionProvider = session;
        // Order matters. initialize1 sets the presenter factories used by steps 2 and 3, and
        // initialize2 sets the holders, router and authProvider that step 3 reads. A field read
        // before it is assigned is still null and would be captured as null.
        initialize1(session);
        initialize2(session);
        initialize3(session);
        initialize4();
    }

    private void initialize1(DependencyProvider<FeedSnapshotRepository> session) {
        // A and B differ only in their selectors (2 and 11 against 3 and 12). A feeds five view
        // model providers, and B feeds mainTopical and redesignViewModelProviderB.
        this.feedPresenterFactoryA = new PresenterFactory(new ServiceFactory2(ribbonFactory, parentComponent.repositoryFactory, session, 2), 11);
        this.feedPresenterFactoryB = new PresenterFactory(new ServiceFactory2(ribbonFactory, parentComponent.repositoryFactory, session, 3), 12);
    }

    private void initialize2(DependencyProvider<FeedSnapshotRepository> session) {
        NetworkModule_ProvidesStaticsSectionFactory statsSectionFactory;
        statsSectionFactory = NetworkModule_ProvidesStaticsSectionFactory.create(parentComponent.apiBaseProvider, parentComponent.okHttpClientHolder);
        DependencyProvider configsDataSource = parentComponent.configsDataSourceProvider;
        // Both presenter factories go in here. Two LoadingHolder instances are nested: the inner
        // one uses selector 2 and takes statsSectionFactory in two argument positions, and the
        // outer one uses selector 3.
        this.mainTopicalViewModelProvider = CachedProvider.of(new MainTopicalViewModelFactory(feedPresenterFactoryA, feedPresenterFactoryB, new LoadingHolder(parentComponent.badgesProvider, new LoadingHolder(configsDataSource, parentComponent.repositoryFactory, statsSectionFactory, parentComponent.contentProvider, ribbonFactory, statsSectionFactory, 2), session, parentComponent.repositoryFactory, configsDataSource, parentComponent.topicalNotificationRepositoryProvider, 3), parentComponent.bottomNavigatorProvider, parentComponent.profileNavigatorProvider, parentComponent.searchProvider, parentComponent.wrapperProvider, parentComponent.serviceFactory, parentComponent.settingsFactory, parentComponent.contentPreviewTrackerProvider, parentComponent.preferencesFactory, parentComponent.presenterFactory));
        this.userRepositoryHolder = new HolderFactory(parentComponent.repositoryFactory, parentComponent.configsDataSourceProvider, 6);
        // The same instance is stored in ribbonHolder and passed to feedHolderFactory, so both see
        // one object.
        HolderFactory ribbon = HolderFactory.createWithWrapper(ProviderWrapper.wrapSettings(parentComponent.appSettingsProvider), parentComponent.configsDataSourceProvider);
        this.ribbonHolder = ribbon;
        this.feedHolderFactory = FeedHolderFactory.create(parentComponent.badgesProvider, session, parentComponent.repositoryFactory, parentComponent.dispatchersProvider, parentComponent.trackerProvider, ribbon, parentComponent.authLocalDataSourceProvider, parentComponent.userSettingsProvider, parentComponent.settingsFactory, parentComponent.searchProvider, parentComponent.deviceProvider);
        initialize2Complementary(session);
    }

    private void initialize2Complementary(DependencyProvider<FeedSnapshotRepository> session) {
        this.contentHolder = HolderFactory.create(parentComponent.repositoryFactory, parentComponent.contentProvider);
        // authProvider must be set here, before navigationHolder and before analyticsHolder in
        // initialize3, which read it.
        this.authProvider = LazySingleton.wrapIfNeeded(FeedActiveScreenRepositoryFactory.InstanceHolder.INSTANCE);
        // This reads feedHolderFactory and contentHolder, so it must follow both.
        this.navigationHolder = LoadingHolder.create(feedHolderFactory, contentHolder, parentComponent.repositoryFactory, authProvider, parentComponent.ioDispatcherProvider, parentComponent.sharedPrefsProvider);
        this.feedRouter = FeedRouterFactory.create(session, parentComponent.ioDispatcherProvider, parentComponent.sharedPrefsProvider, parentComponent.repositoryFactory);
        this.settingsProvider = SettingsFactory.fromSource(ServiceFactory2.createForContent(parentComponent.contentProvider, parentComponent.repositoryFactory, session));
    }

    private void initialize3(DependencyProvider<FeedSnapshotRepository> session) {
        this.analyticsHolder = AnalyticsFactory.create(parentComponent.badgesProvider, session, parentComponent.sharedPrefsProvider, parentComponent.accountSettingsProvider, parentComponent.ioDispatcherProvider, parentComponent.settingsFactory, authProvider, parentComponent.loggerFactory, parentComponent.searchProvider, parentComponent.mainNavigatorFactory);
        this.settingsHolder = SettingsFactory.fromProvider(parentComponent.cookieFactory);
        this.subscriptionHolder = new HolderFactory(parentComponent.dispatchersProvider, parentComponent.subscriptionsProvider, 22);
        // Every view model provider in this step takes the holders built above. This one uses
        // selector 0.
        this.redesignViewModelProvider = CachedProvider.of(new DualVariantProvider(feedPresenterFactoryA, userRepositoryHolder, navigationHolder, parentComponent.preferencesFactory, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.deviceProvider, parentComponent.localeSettingsProvider, parentComponent.userSettingsProvider, parentComponent.authLocalDataSourceProvider, settingsHolder, parentComponent.feedStateHolder, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.feedAnalyticsProvider, parentComponent.userSessionProvider, parentComponent.profileNavigatorProvider, parentComponent.hashTagFeedNavigationProvider, parentComponent.authNavigationProvider, parentComponent.discoverFeedNavigationUseCaseProvider, parentComponent.bookmarkSavedProvider, parentComponent.deeplinkGeneratorProvider, parentComponent.searchProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 0));
        this.mainViewModelProvider = CachedProvider.of(new FeedRouterFactory(parentComponent.feedAnalyticsProvider, parentComponent.searchProvider, parentComponent.presenterFactory, parentComponent.serviceFactory, 3));
        // This is stored as topicalViewModelProvider but registered in the map under
        // MainRecommendFeedViewModel. It uses selector 1.
        this.topicalViewModelProvider = CachedProvider.of(new RecommendFeedViewModelFactory(feedPresenterFactoryA, userRepositoryHolder, navigationHolder, parentComponent.serviceFactory, parentComponent.preferencesFactory, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.localeSettingsProvider, parentComponent.userSettingsProvider, parentComponent.authLocalDataSourceProvider, settingsHolder, parentComponent.feedStateHolder, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.feedAnalyticsProvider, parentComponent.userSessionProvider, parentComponent.profileNavigatorProvider, parentComponent.hashTagFeedNavigationProvider, parentComponent.authNavigationProvider, parentComponent.discoverFeedNavigationUseCaseProvider, AuthUser.InstanceHolder.INSTANCE, parentComponent.bookmarkSavedProvider, parentComponent.deeplinkGeneratorProvider, parentComponent.searchProvider, parentComponent.profileAnalyticsProvider, parentComponent.wrapperProvider, ribbonHolder, 1));
        this.mainFeedViewModelProvider = CachedProvider.of(new FeedStateFactory(feedPresenterFactoryA, navigationHolder, parentComponent.preferencesFactory, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.localeSettingsProvider, parentComponent.userSettingsProvider, parentComponent.authLocalDataSourceProvider, settingsHolder, parentComponent.feedStateHolder, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.feedAnalyticsProvider, parentComponent.userSessionProvider, parentComponent.profileNavigatorProvider, parentComponent.hashTagFeedNavigationProvider, parentComponent.authNavigationProvider, parentComponent.discoverFeedNavigationUseCaseProvider, parentComponent.bookmarkSavedProvider, parentComponent.deeplinkGeneratorProvider, parentComponent.searchProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 0));
        // This builds the same factory class as the next line. The two differ only in presenter
        // factory (A here, B there) and selector (0 here, 1 there).
        this.recommendViewModelProvider = CachedProvider.of(new TopicalViewModelFactory(feedPresenterFactoryA, navigationHolder, parentComponent.preferencesFactory, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.localeSettingsProvider, parentComponent.userSettingsProvider, parentComponent.authLocalDataSourceProvider, settingsHolder, parentComponent.feedStateHolder, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.feedAnalyticsProvider, parentComponent.userSessionProvider, parentComponent.bottomNavigatorProvider, parentComponent.profileNavigatorProvider, parentComponent.hashTagFeedNavigationProvider, parentComponent.authNavigationProvider, parentComponent.discoverFeedNavigationUseCaseProvider, parentComponent.bookmarkSavedProvider, parentComponent.deeplinkGeneratorProvider, parentComponent.searchProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 0));
        this.redesignViewModelProviderB = CachedProvider.of(new TopicalViewModelFactory(feedPresenterFactoryB, navigationHolder, parentComponent.preferencesFactory, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.localeSettingsProvider, parentComponent.userSettingsProvider, parentComponent.authLocalDataSourceProvider, settingsHolder, parentComponent.feedStateHolder, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.feedAnalyticsProvider, parentComponent.userSessionProvider, parentComponent.bottomNavigatorProvider, parentComponent.profileNavigatorProvider, parentComponent.hashTagFeedNavigationProvider, parentComponent.authNavigationProvider, parentComponent.discoverFeedNavigationUseCaseProvider, parentComponent.bookmarkSavedProvider, parentComponent.deeplinkGeneratorProvider, parentComponent.searchProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 1));
    }

    private void initialize4() {
        this.profileViewModelProvider = ProviderWrapper.wrap(parentComponent.userSessionProvider);
        initialize4Complementary();
    }

    private void initialize4Complementary() {
        // complaintHolder must exist before complaintViewModelProvider is built from it.
        this.complaintHolder = ServiceFactory2.createForDevice(parentComponent.deviceIdProvider, parentComponent.repositoryFactory, parentComponent.bookmarkSavedProvider);
        this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(parentComponent.apiBaseProvider, parentComponent.okHttpClientHolder);
        this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(parentComponent.apiBaseProvider, parentComponent.okHttpClientHolder);
        // The comments factory is created inline, while the content and users factories are kept
        // in fields. The result is registered under VideoMenuViewModel.
        this.complaintViewModelProvider = ComponentFactory3.create(parentComponent.deeplinkGeneratorProvider, parentComponent.videoAnalyticsProvider, complaintHolder, parentComponent.recentsProvider, parentComponent.trackerProvider, parentComponent.discoverFeedNavigationUseCaseProvider, parentComponent.authLocalDataSourceProvider, ComplaintRepositoryFactory.create(parentComponent.appSettingsProvider, ServiceFactory2.createForComplaints(complaintContentFactory, complaintUsersFactory, NetworkModule_ProvideComplaintCommentsFactory.create(parentComponent.apiBaseProvider, parentComponent.okHttpClientHolder)), parentComponent.networkListenerProvider, parentComponent.userSessionProvider, parentComponent.resourceResolverProvider), parentComponent.fileStorageProvider);
    }

    // Maps each view model class to the provider that creates it.
    public final ViewModelFactory createViewModelMap() {
        // There are 11 entries, matching the expected size. Guava's ImmutableMap rejects null
        // values and duplicate keys, so calling this before initialize() has filled every field
        // throws. The field names do not follow the keys: for example, recommendViewModelProvider
        // serves TopicalNewFeedViewModel and mainFeedViewModelProvider serves
        // MainNewFeedInteractor.
        return new ViewModelFactory(ImmutableMap.builderWithExpectedSize(11).put(SplashViewModel.class, parentComponent.splashFactory).put(FeedRepliesViewModel.class, parentComponent.feedRepliesProvider).put(MainTopicalViewModel.class, mainTopicalViewModelProvider).put(MainFeedViewModel2.class, redesignViewModelProvider).put(MainFeedViewModel.class, mainViewModelProvider).put(MainRecommendFeedViewModel.class, topicalViewModelProvider).put(MainNewFeedInteractor.class, mainFeedViewModelProvider).put(TopicalNewFeedViewModel.class, recommendViewModelProvider).put(TopicalRecommenderWithRepliesFeedViewModel.class, redesignViewModelProviderB).put(VideoPlayerViewModel.class, profileViewModelProvider).put(VideoMenuViewModel.class, complaintViewModelProvider).build());
    }
}
