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

/**
 * Search feature component. The constructor wires every provider once. getViewModelFactory and the
 * inject methods only read the resulting fields, so every ViewModel from one component shares
 * these provider objects.
 */
public final class SearchComponent implements SearchComponent2 {
    public final ApplicationComponent appComponent;
    public Provider<BaseViewModel> sessionWrapper;
    public ServiceFactory2 serviceFactory;
    public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
    public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
    public ComponentFactory3 componentFactory;
    public NetworkModule_ProvideUsersFactory usersFactory;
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
    public DependencyProvider<UserSearchNavigator> tagsSearchRepository;
    public Provider<BaseViewModel> tagsViewModel;
    public DependencyProvider<FeedSnapshotRepository> feedSnapshotRepository;
    public DependencyProvider<FeedSource> feedSource;
    public DependencyProvider<FeedSourceBundle> feedSourceFactory;
    public ProviderUtils contextProvider;
    public ComponentBuilder componentBuilder;
    public ProviderUtils dataSourceProvider;
    public DependencyProvider<FeedActiveScreenRepository> feedActiveScreenRepository;
    public FeatureComponentFactory featureComponent;
    public ProviderFactory providerFactory;
    public DependencyBundle dependencyBundle;
    public WorkerDependencies workerDependencies;
    public DependencyBundle dependencyBundle2;
    public DependencyProvider<BaseViewModel> feedStateFactory;
    public DependencyProvider<FeedSourceFactory> pagingRepository;
    public DependencyBundle pagingBundle;
    public DependencyProvider<RibbonSource> ribbonProvider;
    public DependencyProvider<BaseViewModel> dualVariantProvider;
    public DependencyProvider<ItemFactory> itemFactory;
    public DependencyProvider<BaseViewModel> itemsComponent;

    /**
     * Reads appComponent's provider fields directly, so that component must be fully built first;
     * a field still null there is passed on as null. Statements run top to bottom, and each
     * provider takes ones built above it. Moving an assignment below its first use would hand that
     * factory a null field.
     */
    public SearchComponent(ApplicationComponent component) {
        this.appComponent = component;
        // Backs VideoPlayerViewModel in the factory map.
        this.sessionWrapper = () -> new VideoPlayerViewModel(appComponent.mainNavigatorProvider.get());
        this.serviceFactory = ServiceFactory2.createBookmarkSavedRepository(appComponent.bookmarkProvider, appComponent.contentBadgesBinding, appComponent.bookmarkSavedProvider);
        // The complaint content and users factories are kept as fields. The comments factory below
        // is only a local, used solely in this constructor.
        this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        NetworkModule_ProvideComplaintCommentsFactory complaintCommentsFactory = NetworkModule_ProvideComplaintCommentsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        ServiceFactory2 serviceFactory2 = ServiceFactory2.createComplaintsRepository(this.complaintContentFactory, this.complaintUsersFactory, complaintCommentsFactory);
        DependencyProvider<ComplaintAlertInteractor> complaintsProviderFactory = () -> new ComplaintAlertPresenter((Context) appComponent.contextProvider.get(), (ReportUseCase) serviceFactory2.get(), appComponent.imageLoaderFactoryProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.resourceResolverProvider.get());
        // Backs VideoMenuViewModel. complaintsProviderFactory is used only here.
        componentFactory = ComponentFactory3.Companion.create(appComponent.shortLinkResolverProvider, appComponent.videoAnalyticsProvider, this.serviceFactory, appComponent.userProvider, appComponent.contentDownloaderBinding, appComponent.dialogFlowCoordinatorProvider, appComponent.profileRepositoryProvider, complaintsProviderFactory, appComponent.feedErrorBinding);
        this.usersFactory = NetworkModule_ProvideUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        DependencyProvider<ContentSearch> contentSearchProvider = appComponent.contentSearchProvider;
        DependencyProvider<EditorSession> retrofitProvider = appComponent.editorSessionProvider;
        DependencyProvider<BadgesRepository> badgesProvider = appComponent.badgesRepositoryProvider;
        // userSearchRepository (the typed query) is shared by the search use case, the users paging
        // source, the users view model, the threads search, the tags paging source and the tags
        // view model. Replacing it affects all of them.
        this.userSearchRepository = single(() -> new ContentSearchRepository(usersFactory.get(), contentSearchProvider.get(), retrofitProvider.get(), badgesProvider.get()));
        // searchUseCase wraps userSearchRepository, so the repository must be assigned first.
        this.searchUseCase = single(() -> new SearchRepositoryWrapper(userSearchRepository.get()));
        this.staticsSectionFactory = NetworkModule_ProvidesStaticsSectionFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // ribbonFactory feeds three chains: the discover sections, pagingRepository and
        // ribbonProvider.
        this.ribbonFactory = NetworkModule_ProvideRibbonFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        DependencyProvider<Content> contentProvider = appComponent.contentProvider;
        // The discover sections of a screen: their videos come from the feed API, their counts
        // from the section API.
        this.searchResultUseCase = single(() -> new DiscoverThemesRepositoryImpl((ContentRepository) appComponent.contentBadgesBinding.get(), staticsSectionFactory.get(), contentProvider.get(), ribbonFactory.get(), staticsSectionFactory.get()));
        // searchRepository depends on searchResultUseCase, so it is assigned after it.
        this.searchRepository = single(() -> new DiscoverThemesInteractor(searchResultUseCase.get(), (SubscriptionConfigsDataSource) appComponent.configsDataSourceProvider.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get()));
        NetworkModule_ProvideSearchSuggestsFactory searchSuggestsFactory = NetworkModule_ProvideSearchSuggestsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        DependencyProvider<ItemListProvider> suggestsBundle = () -> new OftenSearchInteractor(new OftenSearchRepository(searchSuggestsFactory.get()));
        DependencyProvider<SearchNavigator> serviceFactory2__ = () -> new DiscoverLinksInteractor((MainNavigator) appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), (DeepLinkInteractor) appComponent.sharedPrefsProvider.get());
        // A view model is built anew for each screen that asks: a cleared one is never handed out
        // again.
        this.searchViewModel = () -> new SearchViewModel(searchUseCase.get(), searchRepository.get(), (FeatureToggle) appComponent.featureToggleProvider.get(), appComponent.resourceResolverProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), suggestsBundle.get(), serviceFactory2__.get(), appComponent.searchAnalyticsProvider.get());
        // The users search: its snapshot, the subscription use case over it, the paging source
        // that fills it, the processor, then the navigator that drives the processor.
        this.usersSnapshotRepository = single(UsersHolder.Holder.INSTANCE);
        this.userSearchUseCase = single(() -> new SearchUserSubscriptionInteractor((SubscriptionUseCase) appComponent.subscriptionsBinding.get(), usersSnapshotRepository.get(), (ContextDispatchers) appComponent.settingsRepositoryProvider.get(), appComponent.dispatchersProvider.get()));
        this.threadsSource = single(() -> new SearchUsersSnapshotProvider(usersSnapshotRepository.get()));
        this.usersPagingSource = single(() -> new SearchUsersPagingDataProcessor(usersFactory.get(), retrofitProvider.get(), userSearchRepository.get(), usersSnapshotRepository.get()));
        this.usersPagingProcessor = single(() -> new PagingCommandProcessor<>(usersPagingSource.get()));
        this.userSearchNavigator = single(() -> new PagingCommandDispatcher<>(usersPagingProcessor.get()));
        this.usersViewModel = () -> new SearchUsersViewModel(userSearchUseCase.get(), userSearchRepository.get(), threadsSource.get(), userSearchNavigator.get(), appComponent.profileAnalyticsProvider.get(), (AuthNavigationUseCase) appComponent.dialogFlowCoordinatorProvider.get(), appComponent.profileNavigatorProvider.get(), (FeatureToggle) appComponent.featureToggleProvider.get());
        // The threads search: a pager over the typed query.
        this.suggestsRepository = single(() -> new SearchSuggestsRepository(userSearchRepository.get()));
        this.threadsViewModel = () -> new SearchThreadsViewModel(suggestsRepository.get(), (FeatureToggle) appComponent.featureToggleProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), appComponent.profileNavigatorProvider.get());
        // The tags chain mirrors the users chain: snapshot holder, items source, paging source,
        // processor, navigator, then view model.
        this.tagsSnapshotRepository = single(ChipzSelectionHolderFactory.Holder.INSTANCE);
        this.tagsItemsSource = single(() -> new SearchTagsSnapshotAdapter(tagsSnapshotRepository.get()));
        NetworkModule_ProvideTagsFactory tagsFactory = NetworkModule_ProvideTagsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        // Tags paging also reads userSearchRepository, so users and tags searches share that
        // provider.
        this.tagsPagingSource = single(() -> new TagSearchLoader(tagsFactory.get(), userSearchRepository.get(), tagsSnapshotRepository.get()));
        this.tagsPagingProcessor = single(() -> new PagingCommandProcessor<>(tagsPagingSource.get()));
        this.tagsSearchRepository = single(() -> new PagingCommandDispatcher<>(tagsPagingProcessor.get()));
        this.tagsViewModel = () -> new SearchTagsViewModel(userSearchRepository.get(), tagsItemsSource.get(), tagsSearchRepository.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get());
        // feedSnapshotRepository is shared by the feed source, component builder, provider
        // factory, dependency bundle, worker dependencies, paging repository and item factory.
        this.feedSnapshotRepository = LazySingleton.of(PreviewsHolder.Holder.INSTANCE);
        DependencyProvider<FeedSnapshotRepository> snapshotProvider = feedSnapshotRepository;
        DependencyProvider<ContentSearch> backgroundDispatcher = appComponent.contentSearchProvider;
        this.feedSource = single(() -> new SearchThreadsFeedProvider(backgroundDispatcher.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), snapshotProvider.get()));
        DependencyBundle feedSourceBundle = new DependencyBundle(feedSource, 7);
        // feedSourceFactory wraps feedSource and heads the FeedStateFactory arguments.
        this.feedSourceFactory = SingletonProvider.of(feedSourceBundle);
        ProviderWrapper searchUseCase__ = ProviderWrapper.forSettings(appComponent.appSettingsProvider);
        DependencyProvider<SubscriptionConfigsDataSource> feedId = appComponent.bookmarkProvider;
        ProviderUtils dataSource = ProviderUtils.forSettings(searchUseCase__, feedId);
        this.contextProvider = dataSource;
        // contextProvider must be set before this call. It must also be set before the three
        // ViewModel factories below, which all take it as their last dependency.
        ComponentBuilder featureStorage = ComponentBuilder.create(appComponent.badgesProvider, feedSnapshotRepository, appComponent.contentBadgesBinding, appComponent.settingsRepositoryProvider, appComponent.contentDownloaderBinding, contextProvider, appComponent.profileRepositoryProvider, appComponent.interestsHolder, appComponent.favoritesBinding, appComponent.featureToggleProvider, appComponent.sharedPrefsHolder);
        componentBuilder = featureStorage;
        ServiceFactory2 drawerSection = appComponent.contentBadgesBinding;
        DependencyProvider<Content> settingsNotifier = appComponent.contentProvider;
        ProviderUtils feedRepository = ProviderUtils.forContent(drawerSection, settingsNotifier);
        this.dataSourceProvider = feedRepository;
        // Assigned through a local so the same instance reaches the feature component here and,
        // through the field, the worker dependencies.
        DependencyProvider<FeedActiveScreenRepository> feedActiveScreenRepository_ = LazySingleton.of(FeedAnalyticsHolder.Holder.INSTANCE);
        this.feedActiveScreenRepository = feedActiveScreenRepository_;
        FeatureComponentFactory videoMenuDataSource = FeatureComponentFactory.create(componentBuilder, dataSourceProvider, appComponent.contentBadgesBinding, feedActiveScreenRepository_, appComponent.chatsProvider, appComponent.interestsProvider);
        this.featureComponent = videoMenuDataSource;
        DependencyProvider<FeedSnapshotRepository> snapshotProvider_ = feedSnapshotRepository;
        ProviderFactory profileDataSource = ProviderFactory.create(snapshotProvider_, appComponent.chatsProvider, appComponent.interestsProvider, appComponent.contentBadgesBinding);
        this.providerFactory = profileDataSource;
        // dependencyBundle and dependencyBundle2 are distinct objects; the second wraps only
        // preferencesProvider.
        this.dependencyBundle = DependencyBundle.fromFactory(ServiceFactory2.createFeedSnapshotProvider(appComponent.contentProvider, appComponent.contentBadgesBinding, feedSnapshotRepository));
        this.workerDependencies = WorkerDependencies.create(appComponent.badgesProvider, feedSnapshotRepository, appComponent.interestsProvider, appComponent.workerRepositoryProvider, appComponent.chatsProvider, appComponent.favoritesBinding, feedActiveScreenRepository, appComponent.workerSettingsProvider, appComponent.featureToggleProvider, appComponent.workerSchedulerProvider);
        this.dependencyBundle2 = DependencyBundle.fromProvider(appComponent.preferencesProvider);
        // FeedStateFactory, DualVariantProvider and ComponentFactory4 take the same tail of shared
        // dependencies in the same order; only their leading arguments differ. Neighbouring
        // arguments often share a type, so a swap would still compile. Keep the three lists
        // aligned.
        FeedStateFactory feedStateFactory = new FeedStateFactory(feedSourceFactory, featureComponent, appComponent.repositoryProvider, componentBuilder, providerFactory, dependencyBundle, workerDependencies, appComponent.themeHolder, appComponent.interestsHolder, appComponent.profileRepositoryProvider, dependencyBundle2, appComponent.userSessionProvider, appComponent.subscriptionsBinding, appComponent.videoAnalyticsProvider, appComponent.feedAnalyticsProvider, appComponent.mainNavigatorProvider,
                appComponent.profileNavigatorProvider, appComponent.discoverNavigationProvider, appComponent.hashTagNavigationProvider, appComponent.dialogFlowCoordinatorProvider, appComponent.bookmarkSavedProvider, appComponent.shortLinkResolverProvider, appComponent.featureToggleProvider, appComponent.profileAnalyticsProvider, contextProvider, 4);
        // Backs SearchFeedViewModel in the factory map.
        this.feedStateFactory = SingletonProvider.of(feedStateFactory);
        NetworkModule_ProvideRibbonFactory ribbonSource = ribbonFactory;
        ServiceFactory2 sortingConfig = appComponent.contentBadgesBinding;
        DependencyProvider<FeedSnapshotRepository> feedRepository_ = feedSnapshotRepository;
        ServiceFactory2 feedAnalyticsHolder = new ServiceFactory2(ribbonSource, sortingConfig, feedRepository_, 14);
        // Feed paging: pagingRepository is wrapped in pagingBundle, which heads the
        // DualVariantProvider arguments.
        this.pagingRepository = LazySingleton.of(feedAnalyticsHolder);
        DependencyBundle pagingSourceBundle = new DependencyBundle(pagingRepository, 1);
        this.pagingBundle = pagingSourceBundle;
        NetworkModule_ProvideRibbonFactory ribbonRep = ribbonFactory;
        DependencyBundle ribbonPagingSource = new DependencyBundle(ribbonRep, 0);
        this.ribbonProvider = SingletonProvider.of(ribbonPagingSource);
        DependencyBundle pagingSourceBundle_ = pagingBundle;
        DependencyProvider<RibbonSource> ribbonRepository = ribbonProvider;
        DependencyProvider<SearchAnalytics> feedAnalytics = appComponent.searchAnalyticsProvider;
        // The discover feed reads both pagingBundle and ribbonProvider, and both trace back to the
        // same ribbonFactory.
        DualVariantProvider dualVariant = new DualVariantProvider(pagingSourceBundle_, ribbonRepository, feedAnalytics, featureComponent, appComponent.repositoryProvider, componentBuilder, providerFactory, dependencyBundle, workerDependencies, appComponent.themeHolder, appComponent.interestsHolder, appComponent.profileRepositoryProvider, dependencyBundle2, appComponent.userSessionProvider, appComponent.subscriptionsBinding, appComponent.videoAnalyticsProvider, appComponent.feedAnalyticsProvider, appComponent.mainNavigatorProvider,
                appComponent.profileNavigatorProvider, appComponent.discoverNavigationProvider, appComponent.hashTagNavigationProvider, appComponent.dialogFlowCoordinatorProvider, appComponent.bookmarkSavedProvider, appComponent.shortLinkResolverProvider, appComponent.featureToggleProvider, appComponent.profileAnalyticsProvider, contextProvider, 1);
        this.dualVariantProvider = SingletonProvider.of(dualVariant);
        NetworkModule_ProvideTagsContentFactory tagsContentFactory = NetworkModule_ProvideTagsContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
        DependencyProvider<Content> tagsContentFactory_ = appComponent.contentProvider;
        ServiceFactory2 tagsServerType = appComponent.contentBadgesBinding;
        DependencyProvider<FeedSnapshotRepository> tagsServerType_ = feedSnapshotRepository;
        ProviderFactory type19ParseActionUseCase = new ProviderFactory(tagsContentFactory, tagsContentFactory_, tagsServerType, tagsServerType_, 7);
        // itemFactory builds on the tags content factory. Its bundle is used only by the
        // TagsFeedViewModel provider.
        this.itemFactory = LazySingleton.of(type19ParseActionUseCase);
        DependencyBundle itemFactoryBundle = new DependencyBundle(itemFactory, 10);
        DependencyProvider<SearchFilterHolder> searchFilterHolder = appComponent.searchFilterProvider;
        FeatureComponentFactory componentFactoryForDiscover = featureComponent;
        // The locals below alias shared feed dependencies under unrelated names; each one equals
        // its right-hand side.
        DependencyBundle repositoryFactory_ = appComponent.repositoryProvider;
        ComponentBuilder apiConfigsProvider = componentBuilder;
        ProviderFactory bookmarkSavedUseCase = providerFactory;
        DependencyBundle storageProvider = dependencyBundle;
        WorkerDependencies description = workerDependencies;
        DependencyBundle repositoryFactory__ = appComponent.themeHolder;
        DependencyBundle chatsProvider = appComponent.interestsHolder;
        DependencyProvider<AuthLocalDataSource> type19ScenarioSource = appComponent.profileRepositoryProvider;
        DependencyBundle settingsProvider = dependencyBundle2;
        ProviderUtils feedsRepository = appComponent.userSessionProvider;
        ProviderUtils sortingJSONSource = appComponent.subscriptionsBinding;
        DependencyProvider<VideoAnalytics> searchUrlSource = appComponent.videoAnalyticsProvider;
        DependencyProvider<FeedAnalytics> feedAnalyticsProvider = appComponent.feedAnalyticsProvider;
        DependencyProvider<MainNavigator> authNavigationProvider = appComponent.mainNavigatorProvider;
        DependencyProvider<ProfileNavigator> subscriptionsPrefsNotifier = appComponent.profileNavigatorProvider;
        DependencyProvider<DiscoverFeedNavigationUseCase> draftsSortCriteriaPrefsNotifier = appComponent.discoverNavigationProvider;
        DependencyProvider<HashTagFeedNavigationUseCase> draftsSortCriteriaProvider = appComponent.hashTagNavigationProvider;
        DependencyProvider<AuthNavigationUseCase> sortingRepository = appComponent.dialogFlowCoordinatorProvider;
        DependencyProvider<BookmarkSavedUseCase> sortingOperations = appComponent.bookmarkSavedProvider;
        DependencyProvider<DeeplinkGenerator> opengraphApi = appComponent.shortLinkResolverProvider;
        DependencyProvider<FeatureToggle> profileSettingsProvider = appComponent.featureToggleProvider;
        DependencyProvider<ProfileAnalytics> resourceResolver = appComponent.profileAnalyticsProvider;
        ProviderUtils specificFeedsFragmentFactory = contextProvider;
        ComponentFactory4 feedStateFactory_ = new ComponentFactory4(itemFactoryBundle, searchFilterHolder, componentFactoryForDiscover, repositoryFactory_, apiConfigsProvider, bookmarkSavedUseCase, storageProvider, description, repositoryFactory__, chatsProvider, type19ScenarioSource, settingsProvider, feedsRepository, sortingJSONSource, searchUrlSource, feedAnalyticsProvider, authNavigationProvider, subscriptionsPrefsNotifier, draftsSortCriteriaPrefsNotifier, draftsSortCriteriaProvider, sortingRepository, sortingOperations, opengraphApi, profileSettingsProvider, resourceResolver, specificFeedsFragmentFactory, 3);
        // Backs TagsFeedViewModel in the factory map.
        this.itemsComponent = SingletonProvider.of(feedStateFactory_);
    }

    @Override
    public final void injectSearchTagsFragment(SearchTagsFragment fragment) {
        // Every inject call builds a new factory, but the providers inside it are the shared
        // fields.
        fragment.viewModelFactory = getViewModelFactory();
    }

    @Override
    public final void injectSearchFragment(SearchFragment fragment) {
        fragment.viewModelFactory = getViewModelFactory();
        // helper gets an instance from discoverNavigationProvider at injection time.
        fragment.helper = appComponent.discoverNavigationProvider.get();
    }

    @Override
    public final void injectDiscoverFeedFragment(DiscoverFeedFragment fragment) {
        FeatureToggle searchProvider = appComponent.featureToggleProvider.get();
        fragment.viewModelFactory = getViewModelFactory();
        // bottomNavigator and mainNavigator come from the application component, and
        // sessionProvider supplies the MainNavigator.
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
        return DoubleCheck.provider(provider)::get;
    }

    /**
     * Maps each ViewModel class to its provider, mixing application-level entries with this
     * component's search entries. ImmutableMap's builder rejects duplicate keys at build(), so
     * each class may appear only once. The size 11 is only a capacity hint, so adding a twelfth
     * entry still works.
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
