/*
 * Builds the providers behind the feed screens over a parent ApplicationComponent and hands each
 * feed fragment a view model factory. The constructor runs initialize once. It creates one shared
 * session provider and then, in a fixed order, the paging controllers, the interactors and the
 * view model providers, most as lambdas wrapped by ScopedProvider.wrap. Lambdas read this
 * component's fields only when they run. DualVariantProvider, FeedStateFactory and
 * ComponentFactory3, however, receive field values at construction, so the fields they take must
 * already be assigned. Each inject method stores a newly built ViewModelFactory on the fragment,
 * keyed by view model class over the same provider objects.
 */
package com.welvono.app;

import android.content.Context;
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

public final class FragmentInjectorComponent implements FeedFragmentInjector
{
    /**
     * Builds a MainFeedPagingController over ServiceFactory2 with selector 2. It feeds the main
     * topical, recommend, topical new and both factory-built view models.
     */
    public DependencyProvider<MainFeedPagingCommandUseCase> feedPresenterFactoryA;
    /**
     * Same as feedPresenterFactoryA but with selector 3. It is used only by the main topical and
     * topical-with-replies view models.
     */
    public DependencyProvider<MainFeedPagingCommandUseCase> feedPresenterFactoryB;
    /**
     * Shared network factory passed into both paging controllers' ServiceFactory2.
     */
    public NetworkModule_ProvideRibbonFactory ribbonFactory;
    /**
     * Builds MainRedesignFeedViewModel and is mapped under that class.
     */
    public DependencyProvider<BaseViewModel> mainViewModelProvider;
    /**
     * Builds TopicalNewFeedViewModel despite its name, and is mapped under that class.
     */
    public DependencyProvider<BaseViewModel> recommendViewModelProvider;
    /**
     * Builds MainRecommendFeedViewModel and is mapped under that class.
     */
    public DependencyProvider<BaseViewModel> topicalViewModelProvider;
    /**
     * Built from FeedStateFactory and mapped under the MainNewFeedInteractor class key.
     */
    public DependencyProvider<BaseViewModel> mainFeedViewModelProvider;
    /**
     * Built from DualVariantProvider and mapped under MainFeedViewModel.
     */
    public DependencyProvider<BaseViewModel> redesignViewModelProvider;
    public DependencyProvider<BaseViewModel> mainTopicalViewModelProvider;
    /**
     * Holds the FeedSnapshotRepositoryImpl provider; the same provider is passed into initialize1
     * to initialize3 as session.
     */
    public DependencyProvider<FeedSnapshotRepository> sessionProvider;
    /**
     * Builds MainFeedInteractor; taken by the recommend view model and DualVariantProvider.
     */
    public DependencyProvider<FeedInteractor2> userRepositoryHolder;
    /**
     * Builds RecommenderLegalInteractor over prefs created from the parent's context.
     */
    public DependencyProvider<RecommenderLegalUseCase> ribbonHolder;
    public DependencyProvider<FeedCurrentItemUseCase> feedHolderFactory;
    public DependencyProvider<ContentRepliesUseCase> contentHolder;
    /**
     * Builds FeedInteractor from feedHolderFactory, contentHolder, authProvider and
     * feedPlayerRepository.
     */
    public DependencyProvider<FeedUseCase> navigationHolder;
    public DependencyProvider<FeedSnapshotUseCase> feedRouter;
    public DependencyProvider<FeedContentPagingCommandUseCase> settingsProvider;
    public DependencyProvider<FeedPagingDataUseCase> analyticsHolder;
    public DependencyProvider<ReactionsUseCase> settingsHolder;
    /**
     * Raw provider copied from the parent's subscriptionsBinding; its value is cast to
     * SubscriptionUseCase where used.
     */
    public DependencyProvider subscriptionHolder;
    /**
     * Builds TopicalRecommenderWithRepliesFeedViewModel, the only view model here built on
     * feedPresenterFactoryB alone.
     */
    public DependencyProvider<BaseViewModel> redesignViewModelProviderB;
    public DependencyProvider<BaseViewModel> profileViewModelProvider;
    /**
     * Bookmark-saved repository factory that ComponentFactory3 receives directly.
     */
    public ServiceFactory2 complaintHolder;
    public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
    public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
    /**
     * Mapped under VideoMenuViewModel.
     */
    public ComponentFactory3 complaintViewModelProvider;
    /**
     * Builds FeedActiveScreenRepository with its no-argument constructor.
     */
    public DependencyProvider<FeedActiveScreenRepository> authProvider;
    /**
     * Builds PlayerEntryRegistry over the parent's onboarding player.
     */
    public DependencyProvider<FeedPlayerRepository> feedPlayerRepository;
    public final ApplicationComponent parentComponent;
    /**
     * Every provider is assigned during construction, so the inject methods can be called as soon
     * as the constructor returns.
     */
    public FragmentInjectorComponent(ApplicationComponent parentComponent) {
        this.parentComponent = parentComponent;
        initialize();
    }

    @Override
    public final void injectMainFeedFragment(MainFeedFragment feedFragment) {
        // The toggle value is discarded; only the call itself takes place.
        parentComponent.featureToggleProvider.get();
        // getClass throws NullPointerException on a null fragment before anything is assigned.
        feedFragment.getClass();
        feedFragment.viewModelFactory = createViewModelMap();
    }

    /**
     * Unlike most inject methods, no toggle read or null check comes before the assignment.
     */
    @Override
    public final void injectMainTopicalFragment(MainTopicalFragment topicalFragment) {
        topicalFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectTopicalNewFeedFragment(TopicalNewFeedFragment topicalNewFeedFragmentFragment) {
        parentComponent.featureToggleProvider.get();
        topicalNewFeedFragmentFragment.getClass();
        topicalNewFeedFragmentFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectMainRecommendFeedFragment(MainRecommendFeedFragment recommendFeedFragment) {
        parentComponent.featureToggleProvider.get();
        recommendFeedFragment.getClass();
        recommendFeedFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectMainNewFeedFragment(MainNewFeedFragment mainNewFeedFragment) {
        parentComponent.featureToggleProvider.get();
        mainNewFeedFragment.getClass();
        mainNewFeedFragment.viewModelFactory = createViewModelMap();
    }

    @Override
    public final void injectTopicalRecommenderWithRepliesFeedFragment(TopicalRecommenderWithRepliesFeedFragment recommenderRepliesFragment) {
        parentComponent.featureToggleProvider.get();
        recommenderRepliesFragment.getClass();
        recommenderRepliesFragment.viewModelFactory = createViewModelMap();
    }

    /**
     * Here the toggle read follows the assignment, and there is no null check.
     */
    @Override
    public final void injectMainRedesignFeedFragment(MainRedesignFeedFragment replacementFeedFragment) {
        replacementFeedFragment.viewModelFactory = createViewModelMap();
        parentComponent.featureToggleProvider.get();
    }

    // The trailing number passed to the factories selects which object each one builds.
    private void initialize() {
        ribbonFactory = NetworkModule_ProvideRibbonFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        DependencyProvider session;
        // The single session provider made here is shared by every interactor and view model that
        // takes a session.
        session = ScopedProvider.wrap(() -> new FeedSnapshotRepositoryImpl((ContentRepository) parentComponent.contentBadgesBinding.get()));
        this.sessionProvider = session;
        // initialize1 and initialize2 must run before initialize3, whose factory constructors
        // receive feedPresenterFactoryA, userRepositoryHolder, navigationHolder, feedHolderFactory
        // and other fields as values.
        initialize1(session);
        initialize2(session);
        initialize3(session);
        initialize4();
    }

    private void initialize1(DependencyProvider<FeedSnapshotRepository> session) {
        // Each lambda creates a fresh ServiceFactory2 when it runs and takes its get result as the
        // FeedProvider.
        this.feedPresenterFactoryA = ScopedProvider.wrap(() -> new MainFeedPagingController((FeedProvider) new ServiceFactory2(ribbonFactory, parentComponent.contentBadgesBinding, session, 2).get()));
        this.feedPresenterFactoryB = ScopedProvider.wrap(() -> new MainFeedPagingController((FeedProvider) new ServiceFactory2(ribbonFactory, parentComponent.contentBadgesBinding, session, 3).get()));
    }

    private void initialize2(DependencyProvider<FeedSnapshotRepository> session) {
        NetworkModule_ProvidesStaticsSectionFactory statsSectionFactory;
        statsSectionFactory = NetworkModule_ProvidesStaticsSectionFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        DependencyProvider configsDataSource = parentComponent.configsDataSourceProvider;
        // Each run builds a TopicalFeedInteractor inline, with a new repository from
        // topicalFeedRepository, and passes it alongside both paging controllers.
        this.mainTopicalViewModelProvider = ScopedProvider.wrap(() -> new MainTopicalViewModel(feedPresenterFactoryA.get(), feedPresenterFactoryB.get(), new TopicalFeedInteractor(parentComponent.badgesRepositoryProvider.get(), topicalFeedRepository(), session.get(), (ContentRepository) parentComponent.contentBadgesBinding.get(), parentComponent.configsDataSourceProvider.get(), parentComponent.videoCacheProvider.get()), (BottomNavigator) parentComponent.bottomNavigatorProvider.get(), parentComponent.profileNavigatorProvider.get(), parentComponent.featureToggleProvider.get(), parentComponent.topicsStateProvider.get(), (RefreshTimerUseCase) parentComponent.permissionBinding.get(), (FakeBlockedUsersUseCase) parentComponent.favoritesBinding.get(), parentComponent.contentAnalyticsProvider.get(), (FeedCacheUseCase) parentComponent.contentBadgesMapping.get(), (SessionStore2) parentComponent.videoCacheBinding.get()));
        this.userRepositoryHolder = ScopedProvider.wrap(() -> new MainFeedInteractor((ContentRepository) parentComponent.contentBadgesBinding.get(), parentComponent.configsDataSourceProvider.get()));
        // Kept in a local as well, so the FeedDependencies lambda below captures this provider
        // directly rather than reading the field.
        DependencyProvider<RecommenderLegalUseCase> ribbon = ScopedProvider.wrap(() -> new RecommenderLegalInteractor(new RecommenderLegalPrefs((Context) parentComponent.contextProvider.get()), parentComponent.configsDataSourceProvider.get()));
        this.ribbonHolder = ribbon;
        this.feedHolderFactory = ScopedProvider.wrap(() -> new FeedDependencies(parentComponent.badgesRepositoryProvider.get(), session.get(), (ContentRepository) parentComponent.contentBadgesBinding.get(), parentComponent.settingsRepositoryProvider.get(), (ContentDownloadUseCase) parentComponent.contentDownloaderBinding.get(), ribbon.get(), parentComponent.profileRepositoryProvider.get(), (FeedPlayerStateUseCase) parentComponent.feedCacheBinding.get(), (FakeBlockedUsersUseCase) parentComponent.favoritesBinding.get(), parentComponent.featureToggleProvider.get(), (FeedOrderStore) parentComponent.splashContextBinding.get()));
        initialize2Complementary(session);
    }

    /**
     * Fills the fields that navigationHolder's lambda reads; all are assigned by the end of this
     * method.
     */
    private void initialize2Complementary(DependencyProvider<FeedSnapshotRepository> session) {
        this.contentHolder = ScopedProvider.wrap(() -> new ContentRepliesInteractor((ContentRepository) parentComponent.contentBadgesBinding.get(), parentComponent.contentProvider.get()));
        this.authProvider = ScopedProvider.wrap(FeedActiveScreenRepository::new);
        this.feedPlayerRepository = ScopedProvider.wrap(() -> new PlayerEntryRegistry(parentComponent.onboardingPlayerProvider.get()));
        this.navigationHolder = ScopedProvider.wrap(() -> new FeedInteractor(feedHolderFactory.get(), contentHolder.get(), (ContentRepository) parentComponent.contentBadgesBinding.get(), authProvider.get(), feedPlayerRepository.get(), parentComponent.feedCacheProvider.get()));
        // Snapshot interactor over the shared session, the player registry, the feed cache and the
        // content repository.
        this.feedRouter = ScopedProvider.wrap(() -> new FeedSnapshotInteractor(session.get(), feedPlayerRepository.get(), parentComponent.feedCacheProvider.get(), (ContentRepository) parentComponent.contentBadgesBinding.get()));
        // Wraps the snapshot provider that ServiceFactory2 builds from the parent's content
        // providers and this session.
        this.settingsProvider = ScopedProvider.wrap(() -> new FeedPagingUseCase((FeedSnapshotProvider) ServiceFactory2.createFeedSnapshotProvider(parentComponent.contentProvider, parentComponent.contentBadgesBinding, session).get()));
    }

    private void initialize3(DependencyProvider<FeedSnapshotRepository> session) {
        this.analyticsHolder = ScopedProvider.wrap(() -> new FeedPagingDataInteractor(parentComponent.badgesRepositoryProvider.get(), session.get(), parentComponent.feedCacheProvider.get(), parentComponent.contentFilterStateProvider.get(), feedPlayerRepository.get(), (FakeBlockedUsersUseCase) parentComponent.favoritesBinding.get(), authProvider.get(), parentComponent.feedErrorHandlerProvider.get(), parentComponent.featureToggleProvider.get(), parentComponent.systemBarsControllerProvider.get()));
        this.settingsHolder = ScopedProvider.wrap(() -> new ReactionsInteractorImpl(parentComponent.reactionsRepositoryProvider.get()));
        // Assigned before the factory constructors below, which receive this field's value
        // directly.
        this.subscriptionHolder = parentComponent.subscriptionsBinding;
        // A factory object rather than a lambda, so every provider argument is read now and must
        // already be set.
        this.redesignViewModelProvider = ScopedProvider.wrap(new DualVariantProvider(feedPresenterFactoryA, userRepositoryHolder, navigationHolder, parentComponent.contentBadgesMapping, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.splashContextBinding, parentComponent.contentFilterBinding, parentComponent.feedCacheBinding, parentComponent.profileRepositoryProvider, settingsHolder, parentComponent.feedPositionBinding, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.followAnalyticsProvider, parentComponent.mainNavigatorProvider, parentComponent.profileNavigatorProvider, parentComponent.tooltipCoordinatorProvider, parentComponent.hintCoordinatorProvider, parentComponent.dialogFlowCoordinatorProvider, parentComponent.bookmarkSavedProvider, parentComponent.shortLinkResolverProvider, parentComponent.featureToggleProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 0));
        // Needs only four parent dependencies, none of this component's own providers.
        this.mainViewModelProvider = ScopedProvider.wrap(() -> new MainRedesignFeedViewModel(parentComponent.followAnalyticsProvider.get(), parentComponent.featureToggleProvider.get(), (SessionStore2) parentComponent.videoCacheBinding.get(), (RefreshTimerUseCase) parentComponent.permissionBinding.get()));
        // Takes everything TopicalNewFeedViewModel does except the bottom navigator. It also takes
        // userRepositoryHolder, permissionBinding and topicsStateProvider, and creates a new
        // DefaultInstance on each run.
        this.topicalViewModelProvider = ScopedProvider.wrap(() -> new MainRecommendFeedViewModel(feedPresenterFactoryA.get(), userRepositoryHolder.get(), navigationHolder.get(), (RefreshTimerUseCase) parentComponent.permissionBinding.get(), (FeedCacheUseCase) parentComponent.contentBadgesMapping.get(), feedHolderFactory.get(), feedRouter.get(), settingsProvider.get(), analyticsHolder.get(), (FeedStateUseCase) parentComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) parentComponent.feedCacheBinding.get(), parentComponent.profileRepositoryProvider.get(), settingsHolder.get(), (FeedPreviewsUseCase) parentComponent.feedPositionBinding.get(), (SubscriptionUseCase) subscriptionHolder.get(), parentComponent.videoAnalyticsProvider.get(), parentComponent.followAnalyticsProvider.get(), parentComponent.mainNavigatorProvider.get(), parentComponent.profileNavigatorProvider.get(), parentComponent.tooltipCoordinatorProvider.get(), parentComponent.hintCoordinatorProvider.get(), parentComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), parentComponent.bookmarkSavedProvider.get(), parentComponent.shortLinkResolverProvider.get(), parentComponent.featureToggleProvider.get(), parentComponent.profileAnalyticsProvider.get(), parentComponent.topicsStateProvider.get(), ribbonHolder.get()));
        this.mainFeedViewModelProvider = ScopedProvider.wrap(new FeedStateFactory(feedPresenterFactoryA, navigationHolder, parentComponent.contentBadgesMapping, feedHolderFactory, feedRouter, settingsProvider, analyticsHolder, parentComponent.contentFilterBinding, parentComponent.feedCacheBinding, parentComponent.profileRepositoryProvider, settingsHolder, parentComponent.feedPositionBinding, subscriptionHolder, parentComponent.videoAnalyticsProvider, parentComponent.followAnalyticsProvider, parentComponent.mainNavigatorProvider, parentComponent.profileNavigatorProvider, parentComponent.tooltipCoordinatorProvider, parentComponent.hintCoordinatorProvider, parentComponent.dialogFlowCoordinatorProvider, parentComponent.bookmarkSavedProvider, parentComponent.shortLinkResolverProvider, parentComponent.featureToggleProvider, parentComponent.profileAnalyticsProvider, ribbonHolder, 0));
        this.recommendViewModelProvider = ScopedProvider.wrap(() -> new TopicalNewFeedViewModel(feedPresenterFactoryA.get(), navigationHolder.get(), (FeedCacheUseCase) parentComponent.contentBadgesMapping.get(), feedHolderFactory.get(), feedRouter.get(), settingsProvider.get(), analyticsHolder.get(), (FeedStateUseCase) parentComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) parentComponent.feedCacheBinding.get(), parentComponent.profileRepositoryProvider.get(), settingsHolder.get(), (FeedPreviewsUseCase) parentComponent.feedPositionBinding.get(), (SubscriptionUseCase) subscriptionHolder.get(), parentComponent.videoAnalyticsProvider.get(), parentComponent.followAnalyticsProvider.get(), parentComponent.mainNavigatorProvider.get(), (BottomNavigator) parentComponent.bottomNavigatorProvider.get(), parentComponent.profileNavigatorProvider.get(), parentComponent.tooltipCoordinatorProvider.get(), parentComponent.hintCoordinatorProvider.get(), parentComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), parentComponent.bookmarkSavedProvider.get(), parentComponent.shortLinkResolverProvider.get(), parentComponent.featureToggleProvider.get(), parentComponent.profileAnalyticsProvider.get(), ribbonHolder.get()));
        // Same arguments as the TopicalNewFeedViewModel provider, but on feedPresenterFactoryB.
        this.redesignViewModelProviderB = ScopedProvider.wrap(() -> new TopicalRecommenderWithRepliesFeedViewModel(feedPresenterFactoryB.get(), navigationHolder.get(), (FeedCacheUseCase) parentComponent.contentBadgesMapping.get(), feedHolderFactory.get(), feedRouter.get(), settingsProvider.get(), analyticsHolder.get(), (FeedStateUseCase) parentComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) parentComponent.feedCacheBinding.get(), parentComponent.profileRepositoryProvider.get(), settingsHolder.get(), (FeedPreviewsUseCase) parentComponent.feedPositionBinding.get(), (SubscriptionUseCase) subscriptionHolder.get(), parentComponent.videoAnalyticsProvider.get(), parentComponent.followAnalyticsProvider.get(), parentComponent.mainNavigatorProvider.get(), (BottomNavigator) parentComponent.bottomNavigatorProvider.get(), parentComponent.profileNavigatorProvider.get(), parentComponent.tooltipCoordinatorProvider.get(), parentComponent.hintCoordinatorProvider.get(), parentComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), parentComponent.bookmarkSavedProvider.get(), parentComponent.shortLinkResolverProvider.get(), parentComponent.featureToggleProvider.get(), parentComponent.profileAnalyticsProvider.get(), ribbonHolder.get()));
    }

    private void initialize4() {
        this.profileViewModelProvider = ScopedProvider.wrap(() -> new VideoPlayerViewModel(parentComponent.mainNavigatorProvider.get()));
        initialize4Complementary();
    }

    private void initialize4Complementary() {
        // Must precede ComponentFactory3.create, which takes this value.
        this.complaintHolder = ServiceFactory2.createBookmarkSavedRepository(parentComponent.bookmarkProvider, parentComponent.contentBadgesBinding, parentComponent.bookmarkSavedProvider);
        this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        // The presenter lambda builds a new complaints repository from the content, users and
        // comments factories on each run; the comments factory is created inline instead of being
        // kept in a field.
        this.complaintViewModelProvider = ComponentFactory3.Companion.create(parentComponent.shortLinkResolverProvider, parentComponent.videoAnalyticsProvider, complaintHolder, parentComponent.answerButtonTooltipProvider, parentComponent.contentDownloaderBinding, parentComponent.dialogFlowCoordinatorProvider, parentComponent.profileRepositoryProvider, () -> new ComplaintAlertPresenter(AppModuleProvider.applicationContext(parentComponent.applicationModule), (ComplaintsRepository) ServiceFactory2.createComplaintsRepository(complaintContentFactory, complaintUsersFactory, NetworkModule_ProvideComplaintCommentsFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder)).get(), parentComponent.imageLoaderFactoryProvider.get(), parentComponent.mainNavigatorProvider.get(), parentComponent.resourceResolverProvider.get()), parentComponent.feedErrorBinding);
    }

    // The topical sections' repository over the config and the statics API.
    private TopicalFeedRepository topicalFeedRepository() {
        // Creates a new statics section factory on each call and takes its get result.
        return new TopicalFeedRepositoryImpl(parentComponent.configsDataSourceProvider.get(),
                NetworkModule_ProvidesStaticsSectionFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder).get());
    }

    // Maps each view model class to the provider that creates it.
    public final ViewModelFactory createViewModelMap() {
        // Builds a new 11-entry map on each call over the same providers. Guava's build throws
        // IllegalArgumentException on a duplicate key. The keys do not follow field names:
        // MainFeedViewModel maps to redesignViewModelProvider, MainNewFeedInteractor to
        // mainFeedViewModelProvider, TopicalNewFeedViewModel to recommendViewModelProvider, and
        // MainRecommendFeedViewModel to topicalViewModelProvider. The splash and replies providers
        // come from the parent.
        return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>builderWithExpectedSize(11).put(SplashViewModel.class, parentComponent.splashViewModelProvider).put(FeedRepliesViewModel.class, parentComponent.preloadViewModelProvider).put(MainTopicalViewModel.class, mainTopicalViewModelProvider).put(MainFeedViewModel.class, redesignViewModelProvider).put(MainRedesignFeedViewModel.class, mainViewModelProvider).put(MainRecommendFeedViewModel.class, topicalViewModelProvider).put(MainNewFeedInteractor.class, mainFeedViewModelProvider).put(TopicalNewFeedViewModel.class, recommendViewModelProvider).put(TopicalRecommenderWithRepliesFeedViewModel.class, redesignViewModelProviderB).put(VideoPlayerViewModel.class, profileViewModelProvider).put(VideoMenuViewModel.class, complaintViewModelProvider).build());
    }
}
