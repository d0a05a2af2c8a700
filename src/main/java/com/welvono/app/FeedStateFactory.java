/*
 * Builds a new feed object on each get() call, picking the class by the kind fixed at
 * construction. Kind 0 builds MainNewFeedInteractor, 1 ProfileBookmarksFeedViewModel, 2
 * ProfileFeedRepeatsViewModel and 3 ProfileThreadsFeedViewModel; any other value builds
 * SearchFeedViewModel. Every branch calls get() once on each of the 26 stored providers, in the
 * same order, and passes the values positionally to the chosen constructor. Only the cast of the
 * first provider's value differs between branches. Nothing is resolved in the constructor, so
 * every lookup and cast happens inside get().
 */
package com.welvono.app;

public final class FeedStateFactory implements Provider2 {
    /**
     * Shared first slot that each branch casts differently: MainFeedPagingCommandUseCase for kind
     * 0, ProfileBookmarksFeedPagingCommandUseCase for 1, ChipzRepository for 2 and 3, and
     * SearchThreadsFeedPagingCommandUseCase otherwise. A provider whose value does not match the
     * kind it is paired with makes get() throw ClassCastException.
     */
    public final DependencyProvider pagingCommandProvider;
    public final DependencyProvider feedUseCaseProvider;
    public final DependencyProvider feedCacheProvider;
    public final DependencyProvider sessionRepositoryProvider;
    public final DependencyProvider snapshotProvider;
    public final DependencyProvider contentPagingProvider;
    public final DependencyProvider pagingDataProvider;
    public final DependencyProvider feedStateProvider;
    public final DependencyProvider playerStateProvider;
    public final DependencyProvider authLocalProvider;
    public final DependencyProvider reactionsProvider;
    public final DependencyProvider previewsProvider;
    public final DependencyProvider subscriptionProvider;
    public final DependencyProvider analyticsTrackerProvider;
    public final DependencyProvider feedAnalyticsProvider;
    public final DependencyProvider mainNavigatorProvider;
    public final DependencyProvider profileNavigatorProvider;
    public final DependencyProvider discoverNavigationProvider;
    public final DependencyProvider hashTagNavigationProvider;
    public final DependencyProvider authNavigationProvider;
    /**
     * Not taken from the constructor: it is always DefaultInstanceProvider.Holder.INSTANCE. Every
     * branch casts its value to HashTagUseCase and passes it as the 21st argument, between the
     * auth navigation and bookmark values.
     */
    public final DependencyProvider registry;
    public final DependencyProvider bookmarkProvider;
    public final DependencyProvider deeplinkProvider;
    public final DependencyProvider featureToggleProvider;
    public final DependencyProvider profileAnalyticsProvider;
    /**
     * Last provider; every branch casts its value to RecommenderLegalUseCase and passes it as the
     * 26th argument.
     */
    public final DependencyProvider recommenderLegalProvider;
    /**
     * Selects the built class and is read only in get(). Any value outside 0 to 3, including
     * negatives, falls to the default branch, so kind 9 and kind -1 both yield
     * SearchFeedViewModel.
     */
    public final int kind;

    /**
     * Takes 25 providers plus the kind. Because registry is missing from the parameter list, the
     * bookmark provider comes right after the auth navigation provider here, yet it is the 22nd
     * argument in the built constructors. The providers are stored without being called, so a
     * failing provider surfaces only when get() runs.
     */
    public FeedStateFactory(final DependencyProvider pagingCommandProvider, final DependencyProvider feedUseCaseProvider, final DependencyProvider feedCacheProvider, final DependencyProvider sessionRepositoryProvider, final DependencyProvider snapshotProvider, final DependencyProvider contentPagingProvider, final DependencyProvider pagingDataProvider, final DependencyProvider feedStateProvider, final DependencyProvider playerStateProvider, final DependencyProvider authLocalProvider, final DependencyProvider reactionsProvider, final DependencyProvider previewsProvider, final DependencyProvider subscriptionProvider, final DependencyProvider analyticsTrackerProvider, final DependencyProvider feedAnalyticsProvider, final DependencyProvider mainNavigatorProvider, final DependencyProvider profileNavigatorProvider, final DependencyProvider discoverNavigationProvider, final DependencyProvider hashTagNavigationProvider, final DependencyProvider authNavigationProvider, final DependencyProvider bookmarkProvider, final DependencyProvider deeplinkProvider, final DependencyProvider featureToggleProvider, final DependencyProvider profileAnalyticsProvider, final DependencyProvider recommenderLegalProvider, final int kind) {
        this.registry = DefaultInstanceProvider.Holder.INSTANCE;
        this.kind = kind;
        this.pagingCommandProvider = pagingCommandProvider;
        this.feedUseCaseProvider = feedUseCaseProvider;
        this.feedCacheProvider = feedCacheProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.snapshotProvider = snapshotProvider;
        this.contentPagingProvider = contentPagingProvider;
        this.pagingDataProvider = pagingDataProvider;
        this.feedStateProvider = feedStateProvider;
        this.playerStateProvider = playerStateProvider;
        this.authLocalProvider = authLocalProvider;
        this.reactionsProvider = reactionsProvider;
        this.previewsProvider = previewsProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.feedAnalyticsProvider = feedAnalyticsProvider;
        this.mainNavigatorProvider = mainNavigatorProvider;
        this.profileNavigatorProvider = profileNavigatorProvider;
        this.discoverNavigationProvider = discoverNavigationProvider;
        this.hashTagNavigationProvider = hashTagNavigationProvider;
        this.authNavigationProvider = authNavigationProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.deeplinkProvider = deeplinkProvider;
        this.featureToggleProvider = featureToggleProvider;
        this.profileAnalyticsProvider = profileAnalyticsProvider;
        this.recommenderLegalProvider = recommenderLegalProvider;
    }

    @Override
    public final Object get() {
        // Nothing built here is kept in a field, so two calls always return two distinct
        // instances.
        int kind = this.kind;
        // Each branch returns and default catches every other value, so the method either returns
        // a new object or throws; no branch falls through.
        switch (kind) {
            case 0: {
                // Branch 0 resolves the first 20 dependencies into locals and the last 6 inline.
                // Java evaluates arguments left to right, so providers are still called in the
                // same order as in the other branches, which matters if a provider has side
                // effects.
                final MainFeedPagingCommandUseCase mainFeedPagingCommandUseCase = (MainFeedPagingCommandUseCase) this.pagingCommandProvider.get();
                final FeedUseCase feedUseCase = (FeedUseCase) this.feedUseCaseProvider.get();
                final FeedCacheUseCase feedCacheUseCase = (FeedCacheUseCase) this.feedCacheProvider.get();
                final FeedCurrentItemUseCase sessionRepository = (FeedCurrentItemUseCase) this.sessionRepositoryProvider.get();
                final FeedSnapshotUseCase feedSnapshotUseCase = (FeedSnapshotUseCase) this.snapshotProvider.get();
                final FeedContentPagingCommandUseCase feedContentPagingCommandUseCase = (FeedContentPagingCommandUseCase) this.contentPagingProvider.get();
                final FeedPagingDataUseCase feedPagingDataUseCase = (FeedPagingDataUseCase) this.pagingDataProvider.get();
                final FeedStateUseCase feedStateUseCase = (FeedStateUseCase) this.feedStateProvider.get();
                final FeedPlayerStateUseCase feedPlayerStateUseCase = (FeedPlayerStateUseCase) this.playerStateProvider.get();
                final AuthLocalDataSource authLocalDataSource = (AuthLocalDataSource) this.authLocalProvider.get();
                final ReactionsUseCase reactionsInteractor = (ReactionsUseCase) this.reactionsProvider.get();
                final FeedPreviewsUseCase feedPreviewsUseCase = (FeedPreviewsUseCase) this.previewsProvider.get();
                final SubscriptionUseCase subscriptionUseCase = (SubscriptionUseCase) this.subscriptionProvider.get();
                final VideoAnalytics analyticsTracker = (VideoAnalytics) this.analyticsTrackerProvider.get();
                final FeedAnalytics feedAnalytics = (FeedAnalytics) this.feedAnalyticsProvider.get();
                final MainNavigator mainNavigator = (MainNavigator) this.mainNavigatorProvider.get();
                final ProfileNavigator profileNavigator = (ProfileNavigator) this.profileNavigatorProvider.get();
                final DiscoverFeedNavigationUseCase discoverFeedNavigationUseCase = (DiscoverFeedNavigationUseCase) this.discoverNavigationProvider.get();
                final HashTagFeedNavigationUseCase hashTagFeedNavigationUseCase = (HashTagFeedNavigationUseCase) this.hashTagNavigationProvider.get();
                final AuthNavigationUseCase authNavigationUseCase = (AuthNavigationUseCase) this.authNavigationProvider.get();
                // Every cast is checked at run time, so a provider bound to the wrong type throws
                // ClassCastException here rather than when the factory is created.
                return new MainNewFeedInteractor(mainFeedPagingCommandUseCase, feedUseCase, feedCacheUseCase, sessionRepository, feedSnapshotUseCase, feedContentPagingCommandUseCase, feedPagingDataUseCase, feedStateUseCase, feedPlayerStateUseCase, authLocalDataSource, reactionsInteractor, feedPreviewsUseCase, subscriptionUseCase, analyticsTracker, feedAnalytics, mainNavigator, profileNavigator, discoverFeedNavigationUseCase, hashTagFeedNavigationUseCase, authNavigationUseCase, (HashTagUseCase) this.registry.get(), (BookmarkSavedUseCase) this.bookmarkProvider.get(), (DeeplinkGenerator) this.deeplinkProvider.get(), (FeatureToggle) this.featureToggleProvider.get(), (ProfileAnalytics) this.profileAnalyticsProvider.get(), (RecommenderLegalUseCase) this.recommenderLegalProvider.get());
            }
            case 1: {
                // Kind 1 uses the same 26 providers in the same order as kind 0; only the first
                // value's cast changes, to ProfileBookmarksFeedPagingCommandUseCase.
                return new ProfileBookmarksFeedViewModel((ProfileBookmarksFeedPagingCommandUseCase) this.pagingCommandProvider.get(), (FeedUseCase) this.feedUseCaseProvider.get(), (FeedCacheUseCase) this.feedCacheProvider.get(), (FeedCurrentItemUseCase) this.sessionRepositoryProvider.get(), (FeedSnapshotUseCase) this.snapshotProvider.get(), (FeedContentPagingCommandUseCase) this.contentPagingProvider.get(), (FeedPagingDataUseCase) this.pagingDataProvider.get(), (FeedStateUseCase) this.feedStateProvider.get(), (FeedPlayerStateUseCase) this.playerStateProvider.get(), (AuthLocalDataSource) this.authLocalProvider.get(), (ReactionsUseCase) this.reactionsProvider.get(), (FeedPreviewsUseCase) this.previewsProvider.get(), (SubscriptionUseCase) this.subscriptionProvider.get(), (VideoAnalytics) this.analyticsTrackerProvider.get(), (FeedAnalytics) this.feedAnalyticsProvider.get(), (MainNavigator) this.mainNavigatorProvider.get(), (ProfileNavigator) this.profileNavigatorProvider.get(), (DiscoverFeedNavigationUseCase) this.discoverNavigationProvider.get(), (HashTagFeedNavigationUseCase) this.hashTagNavigationProvider.get(), (AuthNavigationUseCase) this.authNavigationProvider.get(), (HashTagUseCase) this.registry.get(), (BookmarkSavedUseCase) this.bookmarkProvider.get(), (DeeplinkGenerator) this.deeplinkProvider.get(), (FeatureToggle) this.featureToggleProvider.get(), (ProfileAnalytics) this.profileAnalyticsProvider.get(), (RecommenderLegalUseCase) this.recommenderLegalProvider.get());
            }
            case 2: {
                // Kinds 2 and 3 both cast the first value to ChipzRepository. They differ only in
                // the class built; this branch builds ProfileFeedRepeatsViewModel.
                return new ProfileFeedRepeatsViewModel((ChipzRepository) this.pagingCommandProvider.get(), (FeedUseCase) this.feedUseCaseProvider.get(), (FeedCacheUseCase) this.feedCacheProvider.get(), (FeedCurrentItemUseCase) this.sessionRepositoryProvider.get(), (FeedSnapshotUseCase) this.snapshotProvider.get(), (FeedContentPagingCommandUseCase) this.contentPagingProvider.get(), (FeedPagingDataUseCase) this.pagingDataProvider.get(), (FeedStateUseCase) this.feedStateProvider.get(), (FeedPlayerStateUseCase) this.playerStateProvider.get(), (AuthLocalDataSource) this.authLocalProvider.get(), (ReactionsUseCase) this.reactionsProvider.get(), (FeedPreviewsUseCase) this.previewsProvider.get(), (SubscriptionUseCase) this.subscriptionProvider.get(), (VideoAnalytics) this.analyticsTrackerProvider.get(), (FeedAnalytics) this.feedAnalyticsProvider.get(), (MainNavigator) this.mainNavigatorProvider.get(), (ProfileNavigator) this.profileNavigatorProvider.get(), (DiscoverFeedNavigationUseCase) this.discoverNavigationProvider.get(), (HashTagFeedNavigationUseCase) this.hashTagNavigationProvider.get(), (AuthNavigationUseCase) this.authNavigationProvider.get(), (HashTagUseCase) this.registry.get(), (BookmarkSavedUseCase) this.bookmarkProvider.get(), (DeeplinkGenerator) this.deeplinkProvider.get(), (FeatureToggle) this.featureToggleProvider.get(), (ProfileAnalytics) this.profileAnalyticsProvider.get(), (RecommenderLegalUseCase) this.recommenderLegalProvider.get());
            }
            case 3: {
                // Kind 3 passes exactly the same arguments as kind 2, so one provider set
                // satisfies both; only the constructed class changes.
                return new ProfileThreadsFeedViewModel((ChipzRepository) this.pagingCommandProvider.get(), (FeedUseCase) this.feedUseCaseProvider.get(), (FeedCacheUseCase) this.feedCacheProvider.get(), (FeedCurrentItemUseCase) this.sessionRepositoryProvider.get(), (FeedSnapshotUseCase) this.snapshotProvider.get(), (FeedContentPagingCommandUseCase) this.contentPagingProvider.get(), (FeedPagingDataUseCase) this.pagingDataProvider.get(), (FeedStateUseCase) this.feedStateProvider.get(), (FeedPlayerStateUseCase) this.playerStateProvider.get(), (AuthLocalDataSource) this.authLocalProvider.get(), (ReactionsUseCase) this.reactionsProvider.get(), (FeedPreviewsUseCase) this.previewsProvider.get(), (SubscriptionUseCase) this.subscriptionProvider.get(), (VideoAnalytics) this.analyticsTrackerProvider.get(), (FeedAnalytics) this.feedAnalyticsProvider.get(), (MainNavigator) this.mainNavigatorProvider.get(), (ProfileNavigator) this.profileNavigatorProvider.get(), (DiscoverFeedNavigationUseCase) this.discoverNavigationProvider.get(), (HashTagFeedNavigationUseCase) this.hashTagNavigationProvider.get(), (AuthNavigationUseCase) this.authNavigationProvider.get(), (HashTagUseCase) this.registry.get(), (BookmarkSavedUseCase) this.bookmarkProvider.get(), (DeeplinkGenerator) this.deeplinkProvider.get(), (FeatureToggle) this.featureToggleProvider.get(), (ProfileAnalytics) this.profileAnalyticsProvider.get(), (RecommenderLegalUseCase) this.recommenderLegalProvider.get());
            }
            default: {
                // Catch-all for every kind other than 0 to 3. The first value must be a
                // SearchThreadsFeedPagingCommandUseCase, so a factory built with kind 5 and paired
                // with a paging provider of another type fails here with ClassCastException.
                return new SearchFeedViewModel((SearchThreadsFeedPagingCommandUseCase) this.pagingCommandProvider.get(), (FeedUseCase) this.feedUseCaseProvider.get(), (FeedCacheUseCase) this.feedCacheProvider.get(), (FeedCurrentItemUseCase) this.sessionRepositoryProvider.get(), (FeedSnapshotUseCase) this.snapshotProvider.get(), (FeedContentPagingCommandUseCase) this.contentPagingProvider.get(), (FeedPagingDataUseCase) this.pagingDataProvider.get(), (FeedStateUseCase) this.feedStateProvider.get(), (FeedPlayerStateUseCase) this.playerStateProvider.get(), (AuthLocalDataSource) this.authLocalProvider.get(), (ReactionsUseCase) this.reactionsProvider.get(), (FeedPreviewsUseCase) this.previewsProvider.get(), (SubscriptionUseCase) this.subscriptionProvider.get(), (VideoAnalytics) this.analyticsTrackerProvider.get(), (FeedAnalytics) this.feedAnalyticsProvider.get(), (MainNavigator) this.mainNavigatorProvider.get(), (ProfileNavigator) this.profileNavigatorProvider.get(), (DiscoverFeedNavigationUseCase) this.discoverNavigationProvider.get(), (HashTagFeedNavigationUseCase) this.hashTagNavigationProvider.get(), (AuthNavigationUseCase) this.authNavigationProvider.get(), (HashTagUseCase) this.registry.get(), (BookmarkSavedUseCase) this.bookmarkProvider.get(), (DeeplinkGenerator) this.deeplinkProvider.get(), (FeatureToggle) this.featureToggleProvider.get(), (ProfileAnalytics) this.profileAnalyticsProvider.get(), (RecommenderLegalUseCase) this.recommenderLegalProvider.get());
            }
        }
    }
}
