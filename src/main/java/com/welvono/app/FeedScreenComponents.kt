/*
 * Wires the section, typed and single feed screens to the application graph. A factory casts its
 * graph to ApplicationComponent and returns an injector. Each injector creates its own
 * FeedScreenInputs, and every view model that injector builds reads them. inject sets a
 * ViewModelFactory that maps the view model's class to an anonymous provider. That provider builds
 * the view model from graph providers and those inputs.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.feature.feed.section.presentation.SectionFeedFragment
import com.welvono.features.feed.typed.presentation.TypedFeedFragment
import com.welvono.features.feed.single.presentation.ui.SingleFeedFragment
import com.welvono.modules.network.di.NetworkModule_ProvideRibbonFactory
import com.welvono.modules.network.di.NetworkModule_ProvidesStaticsSectionFactory

/**
 * The scoped components of the section feed (SectionFeedComponent), the typed feed
 * (FeedFragmentInjector2) and the single feed (SingleFeedComponent): each hands its fragment a view-model factory over the graph. A view model
 * is built anew for each screen that asks; the feed's own objects are kept by the component.
 */
class SectionFeedFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    /**
     * The graph passed in must be an ApplicationComponent; any other AppComponent fails here with
     * ClassCastException.
     */
    override fun create(): PreviewEngine = SectionFeedInjector(appComponent as ApplicationComponent)
}

internal class SectionFeedInjector(private val graph: ApplicationComponent) : SectionFeedComponent {
    /**
     * Made once per injector, so each SectionFeedViewModel this injector builds reads the same
     * inputs.
     */
    private val feed = FeedScreenInputs(graph)
    /**
     * The sections API is created from the graph's network module and HTTP client holder. Its
     * get() runs on each view-model build.
     */
    private val sectionsApi = NetworkModule_ProvidesStaticsSectionFactory.create(graph.networkModule, graph.okHttpClientHolder)

    /**
     * Each get() builds a new view model, along with a new TypedFeedInteractor and
     * FeedPagingLoader. Its SectionContentSource takes the sections API, the content provider, the
     * content repository and this component's snapshots.
     */
    private val viewModel = object : DependencyProvider<SectionFeedViewModel> {
        // Arguments are positional and must match SectionFeedViewModel's constructor. The bottom
        // navigator's value is cast, so a different type fails when the view model is built.
        override fun get() = SectionFeedViewModel(
            graph.bottomNavigatorProvider.get() as BottomNavigator,
            TypedFeedInteractor(feed.contentRepository()),
            FeedPagingLoader(SectionContentSource(sectionsApi.get(), graph.contentProvider.get(), feed.contentRepository(), feed.snapshots.get())),
            graph.contentAnalyticsProvider.get(),
            feed.currentItem.get(), feed.feedUseCase.get(), feed.cacheUseCase(), feed.snapshotUseCase.get(), feed.pagingUseCase.get(),
            feed.pagingDataUseCase.get(), feed.stateUseCase(), feed.playerStateUseCase(), graph.profileRepositoryProvider.get(),
            feed.reactionsUseCase(), feed.previewsUseCase(), feed.subscriptionUseCase(), graph.videoAnalyticsProvider.get(),
            graph.followAnalyticsProvider.get(), graph.mainNavigatorProvider.get(), graph.profileNavigatorProvider.get(),
            graph.tooltipCoordinatorProvider.get(), graph.hintCoordinatorProvider.get(), graph.dialogFlowCoordinatorProvider.get(),
            DefaultInstance(), graph.bookmarkSavedProvider.get(), graph.shortLinkResolverProvider.get(), graph.featureToggleProvider.get(),
            graph.profileAnalyticsProvider.get(), feed.recommenderLegal.get(),
        )
    }

    /**
     * The map holds one entry: the section view model's class, mapped to this injector's provider.
     */
    override fun inject(fragment: SectionFeedFragment) {
        fragment.viewModelFactory = ViewModelFactory(ImmutableMap.of(SectionFeedViewModel::class.java, viewModel))
    }
}

class TypedFeedFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    /**
     * As with the section feed, the graph must be an ApplicationComponent.
     */
    override fun create(): PreviewEngine = TypedFeedInjector(appComponent as ApplicationComponent)
}

internal class TypedFeedInjector(private val graph: ApplicationComponent) : FeedFragmentInjector2 {
    /**
     * Each injector builds its own inputs, so the typed feed does not share them with the section
     * feed's injector.
     */
    private val feed = FeedScreenInputs(graph)
    // The typed feed's pages (ServiceFactory2 4: CachedFeedSource over the feed API and its snapshots).
    private val feedSource = ScopedProvider.wrap(ServiceFactory2(NetworkModule_ProvideRibbonFactory.create(graph.networkModule, graph.okHttpClientHolder), graph.contentBadgesBinding, feed.snapshots, 4))

    /**
     * Same argument list as the section feed, except for the paging requester, which wraps
     * feedSource cast to FeedProvider.
     */
    private val viewModel = object : DependencyProvider<TypedFeedViewModel> {
        override fun get() = TypedFeedViewModel(
            graph.bottomNavigatorProvider.get() as BottomNavigator,
            TypedFeedInteractor(feed.contentRepository()),
            TypedFeedPagingRequester(feedSource.get() as FeedProvider),
            graph.contentAnalyticsProvider.get(),
            feed.currentItem.get(), feed.feedUseCase.get(), feed.cacheUseCase(), feed.snapshotUseCase.get(), feed.pagingUseCase.get(),
            feed.pagingDataUseCase.get(), feed.stateUseCase(), feed.playerStateUseCase(), graph.profileRepositoryProvider.get(),
            feed.reactionsUseCase(), feed.previewsUseCase(), feed.subscriptionUseCase(), graph.videoAnalyticsProvider.get(),
            graph.followAnalyticsProvider.get(), graph.mainNavigatorProvider.get(), graph.profileNavigatorProvider.get(),
            graph.tooltipCoordinatorProvider.get(), graph.hintCoordinatorProvider.get(), graph.dialogFlowCoordinatorProvider.get(),
            DefaultInstance(), graph.bookmarkSavedProvider.get(), graph.shortLinkResolverProvider.get(), graph.featureToggleProvider.get(),
            graph.profileAnalyticsProvider.get(), feed.recommenderLegal.get(),
        )
    }

    override fun injectTypedFeed(fragment: TypedFeedFragment) {
        // Only the typed view model's class is mapped here.
        fragment.viewModelFactory = ViewModelFactory(ImmutableMap.of(TypedFeedViewModel::class.java, viewModel))
    }
}

/**
 * Built straight from an ApplicationComponent, with no factory around it.
 */
class SingleFeedInjector(private val graph: ApplicationComponent) : SingleFeedComponent {
    private val feed = FeedScreenInputs(graph)

    /**
     * Takes no bottom navigator and no paging requester. Its interactor reads the content
     * repository and the snapshots. Its arguments start in a different order from the other two
     * feeds and match them from snapshotUseCase onward.
     */
    private val viewModel = object : DependencyProvider<SingleFeedViewModel> {
        override fun get() = SingleFeedViewModel(
            SingleFeedInteractor(feed.contentRepository(), feed.snapshots.get()),
            feed.feedUseCase.get(), feed.cacheUseCase(), graph.contentAnalyticsProvider.get(),
            feed.currentItem.get(), feed.snapshotUseCase.get(), feed.pagingUseCase.get(),
            feed.pagingDataUseCase.get(), feed.stateUseCase(), feed.playerStateUseCase(), graph.profileRepositoryProvider.get(),
            feed.reactionsUseCase(), feed.previewsUseCase(), feed.subscriptionUseCase(), graph.videoAnalyticsProvider.get(),
            graph.followAnalyticsProvider.get(), graph.mainNavigatorProvider.get(), graph.profileNavigatorProvider.get(),
            graph.tooltipCoordinatorProvider.get(), graph.hintCoordinatorProvider.get(), graph.dialogFlowCoordinatorProvider.get(),
            DefaultInstance(), graph.bookmarkSavedProvider.get(), graph.shortLinkResolverProvider.get(), graph.featureToggleProvider.get(),
            graph.profileAnalyticsProvider.get(), feed.recommenderLegal.get(),
        )
    }

    override fun inject(fragment: SingleFeedFragment) {
        // Besides the view-model factory, the fragment gets both navigators set directly. The
        // bottom navigator is cast just as in the other feeds.
        fragment.viewModelFactory = ViewModelFactory(ImmutableMap.of(SingleFeedViewModel::class.java, viewModel))
        fragment.bottomNavigator = graph.bottomNavigatorProvider.get() as BottomNavigator
        fragment.mainNavigator = graph.mainNavigatorProvider.get()
    }
}

/**
 * One feed component's own objects over the graph's feed bindings (its snapshots, players and
 * active screen, kept once), and the use cases over them that FeedViewModel takes.
 */
internal class FeedScreenInputs(private val graph: ApplicationComponent) {
    /**
     * Public because the section and single feeds hand the snapshots to their own sources and
     * interactors, and the typed feed's source takes this provider.
     */
    val snapshots = ScopedProvider.of<FeedSnapshotRepository>(graph.feedSnapshotBinding)
    private val players = ScopedProvider.of<FeedPlayerRepository>(graph.feedPlayerBinding)
    private val activeScreen = ScopedProvider.of<FeedActiveScreenRepository>(graph.feedActiveScreenBinding)
    /**
     * The paging time-range loader is given this component's snapshots provider.
     */
    private val timeRanges = ScopedProvider.of<TimeRangeLoader>(ServiceFactory2.createFeedSnapshotProvider(graph.contentProvider, graph.contentBadgesBinding, snapshots))

    /**
     * Each helper calls get() on a graph binding and casts the result on every call. A binding of
     * the wrong type fails with ClassCastException at the call.
     */
    fun contentRepository() = graph.contentBadgesBinding.get() as ContentRepository
    fun cacheUseCase() = graph.contentBadgesMapping.get() as FeedCacheUseCase
    fun stateUseCase() = graph.contentFilterBinding.get() as FeedStateUseCase
    fun playerStateUseCase() = graph.feedCacheBinding.get() as FeedPlayerStateUseCase
    fun previewsUseCase() = graph.feedPositionBinding.get() as FeedPreviewsUseCase
    fun subscriptionUseCase() = graph.subscriptionsBinding.get() as SubscriptionUseCase
    /**
     * Returns a new ReactionsInteractorImpl on each call, over the graph's reactions repository.
     */
    fun reactionsUseCase(): ReactionsUseCase = ReactionsInteractorImpl(graph.reactionsRepositoryProvider.get())

    /**
     * currentItem reads this provider too, so the view model and FeedDependencies both go through
     * it.
     */
    val recommenderLegal = ScopedProvider.wrap(object : DependencyProvider<RecommenderLegalUseCase> {
        override fun get() = RecommenderLegalInteractor(graph.recommenderLegalStateProvider.get(), graph.configsDataSourceProvider.get())
    })
    /**
     * FeedDependencies takes the snapshots, content repository, player state and recommenderLegal
     * from this component. Its FeedOrderStore comes from splashContextBinding by cast.
     */
    val currentItem = ScopedProvider.wrap(object : DependencyProvider<FeedCurrentItemUseCase> {
        override fun get() = FeedDependencies(
            graph.badgesRepositoryProvider.get(), snapshots.get(), contentRepository(), graph.settingsRepositoryProvider.get(),
            graph.contentDownloaderBinding.get() as ContentDownloadUseCase, recommenderLegal.get(), graph.profileRepositoryProvider.get(),
            playerStateUseCase(), graph.favoritesBinding.get() as FakeBlockedUsersUseCase, graph.featureToggleProvider.get(),
            graph.splashContextBinding.get() as FeedOrderStore,
        )
    })
    /**
     * FeedInteractor takes the currentItem provider's value and this component's players and
     * active screen.
     */
    val feedUseCase = ScopedProvider.wrap(object : DependencyProvider<FeedUseCase> {
        override fun get() = FeedInteractor(
            currentItem.get(), graph.contentRepliesProvider.get(), contentRepository(), activeScreen.get(), players.get(), graph.feedCacheProvider.get(),
        )
    })
    val snapshotUseCase = ScopedProvider.wrap(object : DependencyProvider<FeedSnapshotUseCase> {
        // Gets the same snapshots and players providers as the feed use case.
        override fun get() = FeedSnapshotInteractor(snapshots.get(), players.get(), graph.feedCacheProvider.get(), contentRepository())
    })
    val pagingUseCase = ScopedProvider.wrap(object : DependencyProvider<FeedContentPagingCommandUseCase> {
        // Paging commands go through the time-range loader built above.
        override fun get() = FeedPagingUseCase(timeRanges.get())
    })
    val pagingDataUseCase = ScopedProvider.wrap(object : DependencyProvider<FeedPagingDataUseCase> {
        // Arguments go by position into FeedPagingDataInteractor. feedCacheProvider fills the
        // player-state slot, contentFilterStateProvider fills tabs, feedErrorHandlerProvider fills
        // the dialog repository, and systemBarsControllerProvider fills the audio-focus helper.
        override fun get() = FeedPagingDataInteractor(
            graph.badgesRepositoryProvider.get(), snapshots.get(), graph.feedCacheProvider.get(), graph.contentFilterStateProvider.get(),
            players.get(), graph.favoritesBinding.get() as FakeBlockedUsersUseCase, activeScreen.get(), graph.feedErrorHandlerProvider.get(),
            graph.featureToggleProvider.get(), graph.systemBarsControllerProvider.get(),
        )
    })
}
