package com.welvono.app;

/**
 * Builds a fresh discover view model on each get(): variant 0 gives DiscoverViewModel, any other
 * value SecondaryDiscoverViewModel. The 28 numbered slots do not hold the same types in both
 * variants, so the provider wired into each slot must match the chosen variant.
 */
public final class DualVariantProvider implements ExtendedProvider {
    public final DependencyProvider dependency01;
    public final DependencyProvider dependency02;
    public final DependencyProvider dependency03;
    public final DependencyProvider dependency04;
    public final DependencyProvider dependency05;
    public final DependencyProvider dependency06;
    public final DependencyProvider dependency07;
    public final DependencyProvider dependency08;
    public final DependencyProvider dependency09;
    public final DependencyProvider dependency10;
    public final DependencyProvider dependency11;
    public final DependencyProvider dependency12;
    public final DependencyProvider dependency13;
    public final DependencyProvider dependency14;
    public final DependencyProvider dependency15;
    public final DependencyProvider dependency16;
    public final DependencyProvider dependency17;
    public final DependencyProvider dependency18;
    public final DependencyProvider dependency19;
    public final DependencyProvider dependency20;
    public final DependencyProvider dependency21;
    public final DependencyProvider dependency22;
    public final DependencyProvider dependency23;
    public final DependencyProvider dependency24;
    public final DependencyProvider dependency25;
    public final DependencyProvider dependency26;
    public final DependencyProvider dependency27;
    public final DependencyProvider dependency28;
    public final int variant;

    /**
     * There is no parameter for slot 23. Slots 10 and 11 take CachedDependencyProvider and slot 14
     * InstanceDependencyProvider; the rest take any DependencyProvider. Arguments after
     * dependency22 continue at dependency24, so positional callers must not shift them by one.
     */
    public DualVariantProvider(DependencyProvider dependency01, DependencyProvider dependency02, DependencyProvider dependency03,
            DependencyProvider dependency04, DependencyProvider dependency05, DependencyProvider dependency06,
            DependencyProvider dependency07, DependencyProvider dependency08, DependencyProvider dependency09,
            CachedDependencyProvider dependency10, CachedDependencyProvider dependency11, DependencyProvider dependency12,
            DependencyProvider dependency13, InstanceDependencyProvider dependency14, DependencyProvider dependency15,
            DependencyProvider dependency16, DependencyProvider dependency17, DependencyProvider dependency18,
            DependencyProvider dependency19, DependencyProvider dependency20, DependencyProvider dependency21,
            DependencyProvider dependency22, DependencyProvider dependency24, DependencyProvider dependency25,
            DependencyProvider dependency26, DependencyProvider dependency27, DependencyProvider dependency28, int variant) {
        // Slot 23 is always the shared DefaultDependencyProvider instance, whatever else is
        // passed.
        DefaultDependencyProvider defaultDependencyProvider = DefaultDependencyProvider.Holder.INSTANCE;
        this.variant = variant;
        this.dependency01 = dependency01;
        this.dependency02 = dependency02;
        this.dependency03 = dependency03;
        this.dependency04 = dependency04;
        this.dependency05 = dependency05;
        this.dependency06 = dependency06;
        this.dependency07 = dependency07;
        this.dependency08 = dependency08;
        this.dependency09 = dependency09;
        this.dependency10 = dependency10;
        this.dependency11 = dependency11;
        this.dependency12 = dependency12;
        this.dependency13 = dependency13;
        this.dependency14 = dependency14;
        this.dependency15 = dependency15;
        this.dependency16 = dependency16;
        this.dependency17 = dependency17;
        this.dependency18 = dependency18;
        this.dependency19 = dependency19;
        this.dependency20 = dependency20;
        this.dependency21 = dependency21;
        this.dependency22 = dependency22;
        this.dependency23 = defaultDependencyProvider;
        this.dependency24 = dependency24;
        this.dependency25 = dependency25;
        this.dependency26 = dependency26;
        this.dependency27 = dependency27;
        this.dependency28 = dependency28;
    }

    @Override
    public final Object get() {
        // Every call asks all 28 providers for a value, in slot order 1 to 28, and never caches
        // the result. A provider returning the wrong type fails its cast with ClassCastException.
        switch (this.variant) {
            case 0:
                {
                    // Variant 0 layout: slot 3 is the data source; slots 4 to 8 are the cache,
                    // media index, snapshot, paging and factory use cases; slot 9 is the feed
                    // order use case.
                    DiscoverMediatorUseCase mediatorUseCase = (DiscoverMediatorUseCase) this.dependency01.get();
                    FeedInteractorContract feedInteractor = (FeedInteractorContract) this.dependency02.get();
                    DiscoverDataSource dataSource = (DiscoverDataSource) this.dependency03.get();
                    DiscoverContentCacheUseCase contentCacheUseCase = (DiscoverContentCacheUseCase) this.dependency04.get();
                    DiscoverCurrentMediaIndexUseCase currentMediaIndexUseCase = (DiscoverCurrentMediaIndexUseCase) this.dependency05.get();
                    DiscoverStateSnapshotUseCase stateSnapshotUseCase = (DiscoverStateSnapshotUseCase) this.dependency06.get();
                    DiscoverPagingDataUseCase pagingDataUseCase = (DiscoverPagingDataUseCase) this.dependency07.get();
                    DiscoverDataSourceFactoryUseCase dataSourceFactoryUseCase = (DiscoverDataSourceFactoryUseCase) this.dependency08.get();
                    // Only this variant uses a feed order use case.
                    DiscoverFeedOrderUseCase feedOrderUseCase = (DiscoverFeedOrderUseCase) this.dependency09.get();
                    DiscoverReducedUseCase reducedUseCase = (DiscoverReducedUseCase) this.dependency10.get();
                    DiscoverPlayerStateUseCase playerStateUseCase = (DiscoverPlayerStateUseCase) this.dependency11.get();
                    AuthCacheUseCase authCacheUseCase = (AuthCacheUseCase) this.dependency12.get();
                    UserViewedDiscoverItemsUseCase viewedItemsUseCase = (UserViewedDiscoverItemsUseCase) this.dependency13.get();
                    GetReactionsUseCase reactionsUseCase = (GetReactionsUseCase) this.dependency14.get();
                    FollowingUserCacheUseCase followingUserCacheUseCase = (FollowingUserCacheUseCase) this.dependency15.get();
                    FollowAnalyticsExtended followAnalytics = (FollowAnalyticsExtended) this.dependency16.get();
                    BasicAnalyticsExtended basicAnalytics = (BasicAnalyticsExtended) this.dependency17.get();
                    FeedAnalyticsExtended feedAnalytics = (FeedAnalyticsExtended) this.dependency18.get();
                    CommonMainNavigationDelegate mainNavigationDelegate = (CommonMainNavigationDelegate) this.dependency19.get();
                    ProfileNavigationCompanion profileNavigation = (ProfileNavigationCompanion) this.dependency20.get();
                    CoPlayersNavigatorCompanion coPlayersNavigator = (CoPlayersNavigatorCompanion) this.dependency21.get();
                    Extensions extensions = (Extensions) this.dependency22.get();
                    // Slot 23 yields the default dependency in both variants.
                    DefaultDependency defaultDependency = (DefaultDependency) this.dependency23.get();
                    AuthNavigator authNavigator = (AuthNavigator) this.dependency24.get();
                    DiscoverHashTagRepository discoverHashTagRepository = (DiscoverHashTagRepository) this.dependency25.get();
                    HashTagsRepository hashTagsRepository = (HashTagsRepository) this.dependency26.get();
                    DiscoverSearchTagsUseCase searchTagsUseCase = (DiscoverSearchTagsUseCase) this.dependency27.get();
                    BookmarkSavedUseCase bookmarkSavedUseCase = (BookmarkSavedUseCase) this.dependency28.get();
                    // Argument order follows slot order 1 to 28.
                    return new DiscoverViewModel(mediatorUseCase, feedInteractor, dataSource, contentCacheUseCase,
                            currentMediaIndexUseCase, stateSnapshotUseCase, pagingDataUseCase, dataSourceFactoryUseCase,
                            feedOrderUseCase, reducedUseCase, playerStateUseCase, authCacheUseCase, viewedItemsUseCase,
                            reactionsUseCase, followingUserCacheUseCase, followAnalytics, basicAnalytics, feedAnalytics,
                            mainNavigationDelegate, profileNavigation, coPlayersNavigator, extensions, defaultDependency,
                            authNavigator, discoverHashTagRepository, hashTagsRepository, searchTagsUseCase,
                            bookmarkSavedUseCase);
                }
            default:
                {
                    // Default layout: slot 3 holds the secondary data source, so the discover data
                    // source and the five use cases after it each move one slot later, ending at
                    // slot 9. From slot 10 on, both variants read the same types from the same
                    // slots.
                    SecondaryMediatorUseCase mediatorUseCase = (SecondaryMediatorUseCase) this.dependency01.get();
                    SecondaryFeedInteractor feedInteractor = (SecondaryFeedInteractor) this.dependency02.get();
                    // Slot 3 here is SecondaryDataSource, not DiscoverDataSource as in variant 0.
                    SecondaryDataSource secondaryDataSource = (SecondaryDataSource) this.dependency03.get();
                    DiscoverDataSource dataSource = (DiscoverDataSource) this.dependency04.get();
                    DiscoverContentCacheUseCase contentCacheUseCase = (DiscoverContentCacheUseCase) this.dependency05.get();
                    DiscoverCurrentMediaIndexUseCase currentMediaIndexUseCase = (DiscoverCurrentMediaIndexUseCase) this.dependency06.get();
                    DiscoverStateSnapshotUseCase stateSnapshotUseCase = (DiscoverStateSnapshotUseCase) this.dependency07.get();
                    DiscoverPagingDataUseCase pagingDataUseCase = (DiscoverPagingDataUseCase) this.dependency08.get();
                    DiscoverDataSourceFactoryUseCase dataSourceFactoryUseCase = (DiscoverDataSourceFactoryUseCase) this.dependency09.get();
                    DiscoverReducedUseCase reducedUseCase = (DiscoverReducedUseCase) this.dependency10.get();
                    DiscoverPlayerStateUseCase playerStateUseCase = (DiscoverPlayerStateUseCase) this.dependency11.get();
                    AuthCacheUseCase authCacheUseCase = (AuthCacheUseCase) this.dependency12.get();
                    UserViewedDiscoverItemsUseCase viewedItemsUseCase = (UserViewedDiscoverItemsUseCase) this.dependency13.get();
                    GetReactionsUseCase reactionsUseCase = (GetReactionsUseCase) this.dependency14.get();
                    FollowingUserCacheUseCase followingUserCacheUseCase = (FollowingUserCacheUseCase) this.dependency15.get();
                    FollowAnalyticsExtended followAnalytics = (FollowAnalyticsExtended) this.dependency16.get();
                    BasicAnalyticsExtended basicAnalytics = (BasicAnalyticsExtended) this.dependency17.get();
                    FeedAnalyticsExtended feedAnalytics = (FeedAnalyticsExtended) this.dependency18.get();
                    CommonMainNavigationDelegate mainNavigationDelegate = (CommonMainNavigationDelegate) this.dependency19.get();
                    ProfileNavigationCompanion profileNavigation = (ProfileNavigationCompanion) this.dependency20.get();
                    CoPlayersNavigatorCompanion coPlayersNavigator = (CoPlayersNavigatorCompanion) this.dependency21.get();
                    Extensions extensions = (Extensions) this.dependency22.get();
                    DefaultDependency defaultDependency = (DefaultDependency) this.dependency23.get();
                    AuthNavigator authNavigator = (AuthNavigator) this.dependency24.get();
                    DiscoverHashTagRepository discoverHashTagRepository = (DiscoverHashTagRepository) this.dependency25.get();
                    HashTagsRepository hashTagsRepository = (HashTagsRepository) this.dependency26.get();
                    DiscoverSearchTagsUseCase searchTagsUseCase = (DiscoverSearchTagsUseCase) this.dependency27.get();
                    BookmarkSavedUseCase bookmarkSavedUseCase = (BookmarkSavedUseCase) this.dependency28.get();
                    // The secondary data source is passed before the discover data source,
                    // matching slots 3 and 4.
                    return new SecondaryDiscoverViewModel(mediatorUseCase, feedInteractor, secondaryDataSource, dataSource,
                            contentCacheUseCase, currentMediaIndexUseCase, stateSnapshotUseCase, pagingDataUseCase,
                            dataSourceFactoryUseCase, reducedUseCase, playerStateUseCase, authCacheUseCase,
                            viewedItemsUseCase, reactionsUseCase, followingUserCacheUseCase, followAnalytics,
                            basicAnalytics, feedAnalytics, mainNavigationDelegate, profileNavigation, coPlayersNavigator,
                            extensions, defaultDependency, authNavigator, discoverHashTagRepository, hashTagsRepository,
                            searchTagsUseCase, bookmarkSavedUseCase);
                }
        }
    }
}
