/*
 * Builds and holds the search feature's dependency graph on top of an ApplicationComponent, then
 * injects the search screens' fragments. The constructor only wires providers. Each lambda reads
 * its fields and the application's providers when get() runs, so most objects are created only
 * when a fragment asks for a view model. Providers wrapped in single() keep one instance for this
 * component, so the query holder, the paging chains and the feed use cases are shared by every
 * view model it builds. The view model lambdas build a new object on each call. Every inject
 * method hands the fragment a fresh ViewModelFactory over the same providers, and some also pass
 * navigators or a tooltip helper straight from the application graph.
 */
package com.welvono.app;

import android.content.Context;
import com.welvono.features.search.presentation.ui.SearchFragment;
import com.welvono.features.search.presentation.ui.SearchViewModel;
import com.welvono.features.search.presentation.ui.discover.DiscoverFeedFragment;
import com.welvono.features.search.presentation.ui.feed.SearchFeedFragment;
import com.welvono.features.search.presentation.ui.tags.SearchTagsFragment;
import com.welvono.features.search.presentation.ui.tags.SearchTagsViewModel;
import com.welvono.features.search.presentation.ui.tags.TagsFeedFragment;
import com.welvono.features.search.presentation.ui.threads.SearchThreadsFragment;
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel;
import com.welvono.features.search.presentation.ui.users.SearchUsersFragment;
import com.welvono.features.search.presentation.ui.users.SearchUsersViewModel;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintUsersFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideRibbonFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideSearchSuggestsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideTagsContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideTagsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideUsersFactory;
import com.welvono.modules.network.di.NetworkModule_ProvidesStaticsSectionFactory;
import com.welvono.platform.services.apis.Content;
import com.welvono.platform.services.apis.ContentSearch;
import com.welvono.platform.stdlib.Dispatchers;
import com.welvono.platform.stdlib.ResourceResolver;
import com.google.common.collect.ImmutableMap;
import dagger.internal.DoubleCheck;

public final class SearchComponent implements SearchComponent2 {
    /**
     * The application graph every provider here draws from. Lambdas read it through this when they
     * run, so any field they touch must be set by then.
     */
    public final ApplicationComponent appComponent;
    /**
     * Unscoped: each get() builds a new VideoPlayerViewModel, using the main navigator fetched at
     * that moment.
     */
    public Provider<BaseViewModel> sessionWrapper;
    public ServiceFactory2 serviceFactory;
    public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
    public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
    /**
     * Registered in the factory map for VideoMenuViewModel. It receives serviceFactory and the
     * complaint presenter provider built in the constructor.
     */
    public ComponentFactory3 componentFactory;
    public NetworkModule_ProvideUsersFactory usersFactory;
    /**
     * Fields built with single() hold the component's shared instances. The
     * Provider<BaseViewModel> fields are plain lambdas that build a new view model per call.
     */
    public DependencyProvider<UserSearchRepository> userSearchRepository;
    public DependencyProvider<SearchUseCase> searchUseCase;
    public NetworkModule_ProvidesStaticsSectionFactory staticsSectionFactory;
    public NetworkModule_ProvideRibbonFactory ribbonFactory;
    public DependencyProvider<DiscoverThemesRepository> searchResultUseCase;
    public DependencyProvider<SearchRepository> searchRepository;
    public Provider<BaseViewModel> searchViewModel;
    public DependencyProvider<SearchUsersSnapshotRepository> usersSnapshotRepository;
    public DependencyProvider<UserSearchUseCase> userSearchUseCase;
    public DependencyProvider<ThreadsSource> threadsSource;
    public DependencyProvider<ChipsFeedSource2<UserShortEntity>> usersPagingSource;
    public DependencyProvider<PagingCommandProcessor<UserShortEntity>> usersPagingProcessor;
    public DependencyProvider<UserSearchNavigator> userSearchNavigator;
    public Provider<BaseViewModel> usersViewModel;
    public DependencyProvider<SearchResultUseCase> suggestsRepository;
    public Provider<BaseViewModel> threadsViewModel;
    public DependencyProvider<SearchTagsSnapshotRepository> tagsSnapshotRepository;
    public DependencyProvider<ItemsSource> tagsItemsSource;
    public DependencyProvider<ChipsFeedSource2<TagsShortEntity>> tagsPagingSource;
    public DependencyProvider<PagingCommandProcessor<TagsShortEntity>> tagsPagingProcessor;
    /**
     * Holds the tags PagingCommandDispatcher. It has the same UserSearchNavigator type as
     * userSearchNavigator but sits over a separate processor.
     */
    public DependencyProvider<UserSearchNavigator> tagsSearchRepository;
    public Provider<BaseViewModel> tagsViewModel;
    public DependencyProvider<FeedSnapshotRepository> feedSnapshotRepository;
    public DependencyProvider<SearchThreadsFeedProvider> feedSource;
    public DependencyProvider<FeedActiveScreenRepository> feedActiveScreenRepository;
    public DependencyProvider<FeedPlayerRepository> feedPlayerRepository;
    public DependencyProvider<RecommenderLegalUseCase> recommenderLegalUseCase;
    public DependencyProvider<FeedAnalytics> feedAnalytics;
    public DependencyProvider<FeedCurrentItemUseCase> feedCurrentItemUseCase;
    public DependencyProvider<FeedUseCase> feedUseCase;
    public DependencyProvider<FeedSnapshotUseCase> feedSnapshotUseCase;
    public DependencyProvider<FeedContentPagingCommandUseCase> feedContentPagingCommandUseCase;
    public DependencyProvider<FeedPagingDataUseCase> feedPagingDataUseCase;
    public Provider<BaseViewModel> feedStateFactory;
    public DependencyProvider<FeedProvider> pagingRepository;
    public DependencyProvider<CheckedFeedIdUseCase> ribbonProvider;
    public Provider<BaseViewModel> dualVariantProvider;
    /**
     * Unscoped, unlike the other feed use cases: each get() makes a new handler and a new content
     * provider.
     */
    public DependencyProvider<TagsFeedPagingCommandUseCase> itemFactory;
    public Provider<BaseViewModel> itemsComponent;

    /**
     * The lambdas stored here run nothing until their get() is called. Because they read fields
     * through this only at that time, the assignment order only has to respect values used
     * directly in a statement, not fields read inside lambdas.
     */
    public SearchComponent(ApplicationComponent component) {
        // Set first because the next statements read appComponent's fields directly, outside any
        // lambda, and would throw NullPointerException while it is still null.
        this.appComponent = component;
        this.sessionWrapper = () -> new VideoPlayerViewModel(appComponent.mainNavigatorProvider.get());
        // Kept in a field because componentFactory below takes it as one of its inputs.
        this.serviceFactory = ServiceFactory2.createBookmarkSavedRepository(appComponent.bookmarkProvider, appComponent.contentBadgesBinding, appComponent.bookmarkSavedProvider);
        this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // Only used to build the complaint repository factory, so it stays local. The content and
        // users complaint factories are also kept as fields.
        NetworkModule_ProvideComplaintCommentsFactory complaintCommentsFactory = NetworkModule_ProvideComplaintCommentsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        ServiceFactory2 serviceFactory2 = ServiceFactory2.createComplaintsRepository(this.complaintContentFactory, this.complaintUsersFactory, complaintCommentsFactory);
        // Unscoped: every get() builds a new ComplaintAlertPresenter and fetches the context,
        // repository, image loader, navigator and resolver at that time. The casts on the context
        // and repository are therefore checked then, not here.
        DependencyProvider<ComplaintAlertInteractor> complaintsProviderFactory = () -> new ComplaintAlertPresenter((Context) appComponent.contextProvider.get(), (ReportUseCase) serviceFactory2.get(), appComponent.imageLoaderFactoryProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.resourceResolverProvider.get());
        componentFactory = ComponentFactory3.Companion.create(appComponent.shortLinkResolverProvider, appComponent.videoAnalyticsProvider, this.serviceFactory, appComponent.answerButtonTooltipProvider, appComponent.contentDownloaderBinding, appComponent.dialogFlowCoordinatorProvider, appComponent.profileRepositoryProvider, complaintsProviderFactory, appComponent.feedErrorBinding);
        this.usersFactory = NetworkModule_ProvideUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // These locals capture the application providers once. The lambdas below use the captured
        // references, so a later change to those appComponent fields would not reach them.
        DependencyProvider<ContentSearch> contentSearchProvider = appComponent.contentSearchProvider;
        DependencyProvider<EditorSession> retrofitProvider = appComponent.editorSessionProvider;
        DependencyProvider<BadgesRepository> badgesProvider = appComponent.badgesRepositoryProvider;
        // userSearchRepository (the typed query) is shared by the search use case, the users paging
        // source, the users view model, the threads search, the tags paging source and the tags
        // view model. Replacing it affects all of them.
        this.userSearchRepository = single(() -> new ContentSearchRepository(usersFactory.get(), contentSearchProvider.get(), retrofitProvider.get(), badgesProvider.get()));
        // Both are singles, so SearchRepositoryWrapper wraps the one ContentSearchRepository
        // created on first use, and every later get() returns that same wrapper.
        this.searchUseCase = single(() -> new SearchRepositoryWrapper(userSearchRepository.get()));
        this.staticsSectionFactory = NetworkModule_ProvidesStaticsSectionFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // ribbonFactory feeds three chains: the discover sections, pagingRepository and
        // ribbonProvider.
        this.ribbonFactory = NetworkModule_ProvideRibbonFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // Captured again by the tag feed's ContentFeedProvider near the end, so both read the same
        // application provider.
        DependencyProvider<Content> contentProvider = appComponent.contentProvider;
        // The discover sections of a screen: their videos come from the feed API, their counts
        // from the section API.
        this.searchResultUseCase = single(() -> new DiscoverThemesRepositoryImpl((ContentRepository) appComponent.contentBadgesBinding.get(), staticsSectionFactory.get(), contentProvider.get(), ribbonFactory.get(), staticsSectionFactory.get()));
        // Built over the single discover repository. The configs and blocked-users values are cast
        // from application bindings on its first get().
        this.searchRepository = single(() -> new DiscoverThemesInteractor(searchResultUseCase.get(), (SubscriptionConfigsDataSource) appComponent.configsDataSourceProvider.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get()));
        NetworkModule_ProvideSearchSuggestsFactory searchSuggestsFactory = NetworkModule_ProvideSearchSuggestsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // Unscoped: every SearchViewModel gets its own OftenSearchInteractor over a new
        // OftenSearchRepository.
        DependencyProvider<ItemListProvider> suggestsBundle = () -> new OftenSearchInteractor(new OftenSearchRepository(searchSuggestsFactory.get()));
        // Also unscoped: each SearchViewModel gets a new DiscoverLinksInteractor, with the
        // navigators and the deep-link cast resolved when it is built.
        DependencyProvider<SearchNavigator> serviceFactory2__ = () -> new DiscoverLinksInteractor(appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), (DeepLinkInteractor) appComponent.shareBinding.get());
        // A view model is built anew for each screen that asks: a cleared one is never handed out
        // again.
        this.searchViewModel = () -> new SearchViewModel(searchUseCase.get(), searchRepository.get(), appComponent.featureToggleProvider.get(), appComponent.resourceResolverProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), suggestsBundle.get(), serviceFactory2__.get(), appComponent.searchAnalyticsProvider.get());
        // The users search: its snapshot, the subscription use case over it, the paging source
        // that fills it, the processor, then the navigator that drives the processor.
        this.usersSnapshotRepository = single(UsersHolder.Holder.INSTANCE);
        // Reads the same single snapshot that the users paging source fills and that threadsSource
        // wraps, so all three work on one state.
        this.userSearchUseCase = single(() -> new SearchUserSubscriptionInteractor((SubscriptionUseCase) appComponent.subscriptionsBinding.get(), usersSnapshotRepository.get(), appComponent.settingsRepositoryProvider.get(), appComponent.dispatchersProvider.get()));
        // Although typed ThreadsSource, this wraps the users snapshot and is passed only to
        // SearchUsersViewModel.
        this.threadsSource = single(() -> new SearchUsersSnapshotProvider(usersSnapshotRepository.get()));
        // Reads the typed query from userSearchRepository and writes results into
        // usersSnapshotRepository. The users API comes through usersFactory's get().
        this.usersPagingSource = single(() -> new SearchUsersPagingDataProcessor(usersFactory.get(), retrofitProvider.get(), userSearchRepository.get(), usersSnapshotRepository.get()));
        // The processor and the dispatcher wrap the one paging source, so a repeated get() on
        // either returns the same object.
        this.usersPagingProcessor = single(() -> new PagingCommandProcessor<>(usersPagingSource.get()));
        this.userSearchNavigator = single(() -> new PagingCommandDispatcher<>(usersPagingProcessor.get()));
        // A recreated users screen gets a new view model but the same query, snapshot,
        // subscription use case and dispatcher instances.
        this.usersViewModel = () -> new SearchUsersViewModel(userSearchUseCase.get(), userSearchRepository.get(), threadsSource.get(), userSearchNavigator.get(), appComponent.profileAnalyticsProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.featureToggleProvider.get());
        // The threads search: a pager over the typed query.
        this.suggestsRepository = single(() -> new SearchSuggestsRepository(userSearchRepository.get()));
        // From the search chain it takes only the single SearchSuggestsRepository; everything else
        // comes from the application graph.
        this.threadsViewModel = () -> new SearchThreadsViewModel(suggestsRepository.get(), appComponent.featureToggleProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), appComponent.profileNavigatorProvider.get());
        // The tags chain mirrors the users chain: snapshot holder, items source, paging source,
        // processor, navigator, then view model.
        this.tagsSnapshotRepository = single(ChipzSelectionHolderFactory.Holder.INSTANCE);
        // Reads the single tags snapshot that tagsPagingSource writes, so the items and the paging
        // share state.
        this.tagsItemsSource = single(() -> new SearchTagsSnapshotAdapter(tagsSnapshotRepository.get()));
        // Local because only the tags paging source uses it.
        NetworkModule_ProvideTagsFactory tagsFactory = NetworkModule_ProvideTagsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        this.tagsPagingSource = single(() -> new TagSearchLoader(tagsFactory.get(), userSearchRepository.get(), tagsSnapshotRepository.get()));
        this.tagsPagingProcessor = single(() -> new PagingCommandProcessor<>(tagsPagingSource.get()));
        // Separate processor and dispatcher instances from the users chain. The two chains share
        // only the query repository.
        this.tagsSearchRepository = single(() -> new PagingCommandDispatcher<>(tagsPagingProcessor.get()));
        // Takes the shared query repository directly, as well as the items source and the
        // dispatcher.
        this.tagsViewModel = () -> new SearchTagsViewModel(userSearchRepository.get(), tagsItemsSource.get(), tagsSearchRepository.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get());
        // The feeds opened from search (the result feed, discover, a tag's feed) share one snapshot
        // and the feed use cases over it; the stores and the player state are the graph's.
        this.feedSnapshotRepository = single(() -> new FeedSnapshotRepositoryImpl((ContentRepository) appComponent.contentBadgesBinding.get()));
        // The same application contentSearchProvider already captured as contentSearchProvider,
        // held under a second local name for the feed source.
        DependencyProvider<ContentSearch> backgroundDispatcher = appComponent.contentSearchProvider;
        // Single. SearchFeedViewModel wraps it in a new SearchThreadsFeedPagingCommandUseCase each
        // time one is built.
        this.feedSource = single(() -> new SearchThreadsFeedProvider(backgroundDispatcher.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), feedSnapshotRepository.get()));
        // One active-screen record for all three feeds, made by its no-argument constructor on
        // first use.
        this.feedActiveScreenRepository = single(FeedActiveScreenRepository::new);
        // Created on first use with the onboarding player provider's value at that moment.
        this.feedPlayerRepository = single(() -> new PlayerEntryRegistry(appComponent.onboardingPlayerProvider.get()));
        // The feed analytics over the loggers, as the graph builds its other analytics.
        this.feedAnalytics = single(() -> appComponent.followAnalyticsProvider.get());
        // The RecommenderLegalPrefs object is made inside the single, so the component keeps one,
        // over the application context.
        this.recommenderLegalUseCase = single(() -> new RecommenderLegalInteractor(new RecommenderLegalPrefs((Context) appComponent.contextProvider.get()), appComponent.configsDataSourceProvider.get()));
        // Collects eleven inputs, five of them cast from application bindings. A binding of
        // another type fails with ClassCastException on the first get(), not at construction.
        this.feedCurrentItemUseCase = single(() -> new FeedDependencies(appComponent.badgesRepositoryProvider.get(), feedSnapshotRepository.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), appComponent.settingsRepositoryProvider.get(), (ContentDownloadUseCase) appComponent.contentDownloaderBinding.get(), recommenderLegalUseCase.get(), appComponent.profileRepositoryProvider.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get(), appComponent.featureToggleProvider.get(), (FeedOrderStore) appComponent.splashContextBinding.get()));
        // The ContentRepliesInteractor is built inside the single, so every feed shares one.
        this.feedUseCase = single(() -> new FeedInteractor(feedCurrentItemUseCase.get(), new ContentRepliesInteractor((ContentRepository) appComponent.contentBadgesBinding.get(), appComponent.contentProvider.get()), (ContentRepository) appComponent.contentBadgesBinding.get(), feedActiveScreenRepository.get(), feedPlayerRepository.get(), appComponent.feedCacheProvider.get()));
        // Shares the snapshot and the player registry with feedUseCase, so both act on one
        // snapshot.
        this.feedSnapshotUseCase = single(() -> new FeedSnapshotInteractor(feedSnapshotRepository.get(), feedPlayerRepository.get(), appComponent.feedCacheProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get()));
        // The FeedSnapshotProvider here works on the shared snapshot, and the paging use case
        // wraps it once per component.
        this.feedContentPagingCommandUseCase = single(() -> new FeedPagingUseCase(new FeedSnapshotProvider(appComponent.contentProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), feedSnapshotRepository.get())));
        // Combines the shared snapshot, active-screen record and player registry with application
        // state. All three feed view models receive this one instance.
        this.feedPagingDataUseCase = single(() -> new FeedPagingDataInteractor(appComponent.badgesRepositoryProvider.get(), feedSnapshotRepository.get(), appComponent.feedCacheProvider.get(), appComponent.contentFilterStateProvider.get(), feedPlayerRepository.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get(), feedActiveScreenRepository.get(), appComponent.feedErrorHandlerProvider.get(), appComponent.featureToggleProvider.get(), appComponent.systemBarsControllerProvider.get()));
        // Backs SearchFeedViewModel in the factory map: the result feed of a query.
        this.feedStateFactory = () -> new SearchFeedViewModel(new SearchThreadsFeedPagingCommandUseCase(feedSource.get()), feedUseCase.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), feedCurrentItemUseCase.get(), feedSnapshotUseCase.get(), feedContentPagingCommandUseCase.get(), feedPagingDataUseCase.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), new ReactionsInteractorImpl(appComponent.reactionsRepositoryProvider.get()), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), feedAnalytics.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), recommenderLegalUseCase.get());
        // The discover feed pages a feed config through the ribbon (Feed API) pager that
        // ServiceFactory2 14 builds; the checked feed id is the ribbon's (RibbonSource).
        this.pagingRepository = single(() -> (FeedProvider) new ServiceFactory2(ribbonFactory, appComponent.contentBadgesBinding, feedSnapshotRepository, 14).get());
        // A separate single RibbonSource over the same ribbon factory that pagingRepository
        // receives.
        this.ribbonProvider = single(() -> new RibbonSource(ribbonFactory.get()));
        // Backs DiscoverFeedViewModel in the factory map.
        this.dualVariantProvider = () -> new DiscoverFeedViewModel(new MainFeedPagingController(pagingRepository.get()), ribbonProvider.get(), appComponent.searchAnalyticsProvider.get(), feedUseCase.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), feedCurrentItemUseCase.get(), feedSnapshotUseCase.get(), feedContentPagingCommandUseCase.get(), feedPagingDataUseCase.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), new ReactionsInteractorImpl(appComponent.reactionsRepositoryProvider.get()), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), feedAnalytics.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), recommenderLegalUseCase.get());
        // A tag's feed pages through PagingRequestHandler over ContentFeedProvider (TagContent).
        NetworkModule_ProvideTagsContentFactory tagsContentFactory = NetworkModule_ProvideTagsContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // Unscoped: each TagsFeedViewModel gets its own PagingRequestHandler and
        // ContentFeedProvider, while that provider still works on the shared
        // feedSnapshotRepository.
        this.itemFactory = () -> new PagingRequestHandler(new ContentFeedProvider(tagsContentFactory.get(), contentProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), feedSnapshotRepository.get()));
        // Apart from the paging handler and a new SearchFilterHolder, it takes the same argument
        // list as the search and discover feed view models, including a new
        // ReactionsInteractorImpl and a new DefaultInstance on each build.
        this.itemsComponent = () -> new TagsFeedViewModel(itemFactory.get(), new SearchFilterHolder(appComponent.analyticsLoggersProvider.get()), feedUseCase.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), feedCurrentItemUseCase.get(), feedSnapshotUseCase.get(), feedContentPagingCommandUseCase.get(), feedPagingDataUseCase.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), new ReactionsInteractorImpl(appComponent.reactionsRepositoryProvider.get()), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), feedAnalytics.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), recommenderLegalUseCase.get());
    }

    @Override
    public final void injectSearchTagsFragment(SearchTagsFragment fragment) {
        fragment.viewModelFactory = getViewModelFactory();
    }

    @Override
    public final void injectSearchFragment(SearchFragment fragment) {
        fragment.viewModelFactory = getViewModelFactory();
        // Fetched from the application graph at injection time, not through the view model
        // factory.
        fragment.helper = appComponent.tooltipCoordinatorProvider.get();
    }

    @Override
    public final void injectDiscoverFeedFragment(DiscoverFeedFragment fragment) {
        FeatureToggle searchProvider = appComponent.featureToggleProvider.get();
        fragment.viewModelFactory = getViewModelFactory();
        fragment.bottomNavigator = appComponent.bottomNavigatorProvider.get();
        fragment.mainNavigator = appComponent.mainNavigatorProvider.get();
    }

    @Override
    public final void injectSearchFeedFragment(SearchFeedFragment fragment) {
        FeatureToggle searchProvider = appComponent.featureToggleProvider.get();
        fragment.viewModelFactory = getViewModelFactory();
        fragment.bottomNavigator = appComponent.bottomNavigatorProvider.get();
        fragment.mainNavigator = appComponent.mainNavigatorProvider.get();
    }

    @Override
    public final void injectSearchThreadsFragment(SearchThreadsFragment fragment) {
        fragment.viewModelFactory = getViewModelFactory();
    }

    @Override
    public final void injectSearchUsersFragment(SearchUsersFragment fragment) {
        fragment.viewModelFactory = getViewModelFactory();
    }

    @Override
    public final void injectTagsFeedFragment(TagsFeedFragment fragment) {
        FeatureToggle searchProvider = appComponent.featureToggleProvider.get();
        fragment.viewModelFactory = getViewModelFactory();
        fragment.bottomNavigator = appComponent.bottomNavigatorProvider.get();
        fragment.mainNavigator = appComponent.mainNavigatorProvider.get();
    }

    /** One instance for the component's life, made on first use. */
    private static <T> DependencyProvider<T> single(javax.inject.Provider<T> provider) {
        // DoubleCheck locks on first use, so concurrent first callers still get one instance. Each
        // single() call has its own cache, so wrapping the same lambda twice would give two
        // instances.
        return DoubleCheck.provider(provider)::get;
    }

    /**
     * Builds a new immutable map and factory on every call. The eleven entries match the expected
     * size, and Guava's build rejects a repeated key with IllegalArgumentException. The splash and
     * replies view models come straight from the application providers, so they follow the
     * application's scoping.
     */
    public final ViewModelFactory getViewModelFactory() {
        return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>builderWithExpectedSize(11)
                .put(com.welvono.chipz.ui.splash.SplashViewModel.class, appComponent.splashViewModelProvider)
                .put(FeedRepliesViewModel.class, appComponent.preloadViewModelProvider)
                .put(VideoPlayerViewModel.class, sessionWrapper)
                .put(VideoMenuViewModel.class, componentFactory)
                .put(SearchViewModel.class, searchViewModel)
                .put(SearchUsersViewModel.class, usersViewModel)
                .put(SearchThreadsViewModel.class, threadsViewModel)
                .put(SearchTagsViewModel.class, tagsViewModel)
                .put(SearchFeedViewModel.class, feedStateFactory)
                .put(DiscoverFeedViewModel.class, dualVariantProvider)
                .put(TagsFeedViewModel.class, itemsComponent)
                .build());
    }
}
