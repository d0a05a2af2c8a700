/*
 * Produces a newly built feed view model on each get() call, choosing among three view model
 * classes by the int it was constructed with. It holds 29 raw DependencyProvider fields, calls
 * get() on every one of them per build and casts each result to the parameter type the chosen
 * constructor expects at that position. All three branches pass the same fields in the same order,
 * so what a field must supply depends on the variant rather than on its name. A wrong type
 * surfaces as a ClassCastException from get(), not from the constructor.
 */
package com.welvono.app;

public final class VariantFactory implements Provider2 {
    /**
     * 0 builds TypedFeedViewModel, 1 builds MainRecommendFeedViewModel, and any other value,
     * negative ones included, builds SectionFeedViewModel.
     */
    public final int variant;
    /**
     * Read as a BottomNavigator by variant 0 and the default branch, and as a
     * MainFeedPagingCommandUseCase by variant 1.
     */
    public final DependencyProvider bottomNavigatorSource;
    /**
     * ContentPreviewTracker in variant 0 and the default branch; FeedRepliesRepository in variant
     * 1.
     */
    public final DependencyProvider contentPreviewTrackerSource;
    /**
     * FeedBuilderUseCase in variant 0, FeedUseCase in variant 1 and ProfileRepository in the
     * default branch.
     */
    public final DependencyProvider feedBuilderUseCaseSource;
    /**
     * CallHandler in variant 0, FeedInteractor2 in variant 1 and FeedRepository in the default
     * branch.
     */
    public final DependencyProvider callHandlerSource;
    /**
     * SessionRepository except in variant 1, which reads it as a FeedCacheUseCase and takes its
     * SessionRepository from feedUseCaseSource instead.
     */
    public final DependencyProvider sessionRepositorySource;
    /**
     * FeedUseCase in variant 0 and the default branch; SessionRepository in variant 1.
     */
    public final DependencyProvider feedUseCaseSource;
    /**
     * From this field through featureToggleSource, variant 1 reads each one as the type the next
     * field supplies elsewhere: this one as a FeedSnapshotUseCase, feedSnapshotUseCaseSource as a
     * FeedContentPagingCommandUseCase, and so on down to featureToggleSource as ProfileAnalytics.
     */
    public final DependencyProvider feedCacheUseCaseSource;
    public final DependencyProvider feedSnapshotUseCaseSource;
    public final DependencyProvider feedContentPagingCommandUseCaseSource;
    public final DependencyProvider feedPagingDataUseCaseSource;
    public final DependencyProvider feedStateUseCaseSource;
    public final DependencyProvider feedPlayerStateUseCaseSource;
    /**
     * AuthLocalDataSource in variant 0 and the default branch; variant 1 reads it as a
     * ReactionsUseCase and takes its AuthLocalDataSource from feedPlayerStateUseCaseSource.
     */
    public final DependencyProvider authLocalSource;
    public final DependencyProvider reactionsUseCaseSource;
    public final DependencyProvider feedPreviewsUseCaseSource;
    public final DependencyProvider subscriptionUseCaseSource;
    public final DependencyProvider videoAnalyticsSource;
    public final DependencyProvider feedAnalyticsSource;
    /**
     * MainNavigator in variant 0 and the default branch; in variant 1 the MainNavigator comes from
     * feedAnalyticsSource and this field is read as a ProfileNavigator.
     */
    public final DependencyProvider mainNavigatorSource;
    public final DependencyProvider profileNavigatorSource;
    public final DependencyProvider discoverFeedNavigationUseCaseSource;
    public final DependencyProvider hashTagFeedNavigationUseCaseSource;
    public final DependencyProvider authNavigationUseCaseSource;
    public final DependencyProvider hashTagUseCaseSource;
    public final DependencyProvider bookmarkSavedUseCaseSource;
    public final DependencyProvider deeplinkGeneratorInteractorSource;
    public final DependencyProvider featureToggleSource;
    /**
     * ProfileAnalytics in variant 0 and the default branch; RecommendFeedUseCase in variant 1.
     */
    public final DependencyProvider profileAnalyticsSource;
    /**
     * The only field read as the same type, RecommenderLegalUseCase, by all three branches, and
     * always the last argument.
     */
    public final DependencyProvider recommenderLegalUseCaseSource;

    // Builds the feed view model selected by variant; the sources hold different dependencies per variant
    @Override
    public final Object get() {
        // Nothing is cached: a second get() calls all 29 providers again and returns a different
        // view model object.
        switch (this.variant) {
            case 0:
                // Here every field is cast to the type its name suggests.
                return new TypedFeedViewModel((BottomNavigator) this.bottomNavigatorSource.get(), (CallHandler) this.callHandlerSource.get(), (FeedBuilderUseCase) this.feedBuilderUseCaseSource.get(), (ContentPreviewTracker) this.contentPreviewTrackerSource.get(), (SessionRepository) this.sessionRepositorySource.get(), (FeedUseCase) this.feedUseCaseSource.get(), (FeedCacheUseCase) this.feedCacheUseCaseSource.get(), (FeedSnapshotUseCase) this.feedSnapshotUseCaseSource.get(), (FeedContentPagingCommandUseCase) this.feedContentPagingCommandUseCaseSource.get(), (FeedPagingDataUseCase) this.feedPagingDataUseCaseSource.get(), (FeedStateUseCase) this.feedStateUseCaseSource.get(), (FeedPlayerStateUseCase) this.feedPlayerStateUseCaseSource.get(), (AuthLocalDataSource) this.authLocalSource.get(), (ReactionsUseCase) this.reactionsUseCaseSource.get(), (FeedPreviewsUseCase) this.feedPreviewsUseCaseSource.get(), (SubscriptionUseCase) this.subscriptionUseCaseSource.get(), (VideoAnalytics) this.videoAnalyticsSource.get(), (FeedAnalytics) this.feedAnalyticsSource.get(), (MainNavigator) this.mainNavigatorSource.get(), (ProfileNavigator) this.profileNavigatorSource.get(), (DiscoverFeedNavigationUseCase) this.discoverFeedNavigationUseCaseSource.get(), (HashTagFeedNavigationUseCase) this.hashTagFeedNavigationUseCaseSource.get(), (AuthNavigationUseCase) this.authNavigationUseCaseSource.get(), (HashTagUseCase) this.hashTagUseCaseSource.get(), (BookmarkSavedUseCase) this.bookmarkSavedUseCaseSource.get(), (DeeplinkHGeneratorInteractor) this.deeplinkGeneratorInteractorSource.get(), (FeatureToggle) this.featureToggleSource.get(), (ProfileAnalytics) this.profileAnalyticsSource.get(), (RecommenderLegalUseCase) this.recommenderLegalUseCaseSource.get());
            case 1:
                // Same fields in the same positions as variant 0, each cast to the type
                // MainRecommendFeedViewModel takes there; 28 of them differ from their names, and
                // the second-to-last argument is a RecommendFeedUseCase.
                return new MainRecommendFeedViewModel((MainFeedPagingCommandUseCase) this.bottomNavigatorSource.get(), (FeedInteractor2) this.callHandlerSource.get(), (FeedUseCase) this.feedBuilderUseCaseSource.get(), (FeedRepliesRepository) this.contentPreviewTrackerSource.get(), (FeedCacheUseCase) this.sessionRepositorySource.get(), (SessionRepository) this.feedUseCaseSource.get(), (FeedSnapshotUseCase) this.feedCacheUseCaseSource.get(), (FeedContentPagingCommandUseCase) this.feedSnapshotUseCaseSource.get(), (FeedPagingDataUseCase) this.feedContentPagingCommandUseCaseSource.get(), (FeedStateUseCase) this.feedPagingDataUseCaseSource.get(), (FeedPlayerStateUseCase) this.feedStateUseCaseSource.get(), (AuthLocalDataSource) this.feedPlayerStateUseCaseSource.get(), (ReactionsUseCase) this.authLocalSource.get(), (FeedPreviewsUseCase) this.reactionsUseCaseSource.get(), (SubscriptionUseCase) this.feedPreviewsUseCaseSource.get(), (VideoAnalytics) this.subscriptionUseCaseSource.get(), (FeedAnalytics) this.videoAnalyticsSource.get(), (MainNavigator) this.feedAnalyticsSource.get(), (ProfileNavigator) this.mainNavigatorSource.get(), (DiscoverFeedNavigationUseCase) this.profileNavigatorSource.get(), (HashTagFeedNavigationUseCase) this.discoverFeedNavigationUseCaseSource.get(), (AuthNavigationUseCase) this.hashTagFeedNavigationUseCaseSource.get(), (HashTagUseCase) this.authNavigationUseCaseSource.get(), (BookmarkSavedUseCase) this.hashTagUseCaseSource.get(), (DeeplinkHGeneratorInteractor) this.bookmarkSavedUseCaseSource.get(), (FeatureToggle) this.deeplinkGeneratorInteractorSource.get(), (ProfileAnalytics) this.featureToggleSource.get(), (RecommendFeedUseCase) this.profileAnalyticsSource.get(), (RecommenderLegalUseCase) this.recommenderLegalUseCaseSource.get());
            default:
                // Matches variant 0 except for the second and third arguments, read as
                // FeedRepository and ProfileRepository rather than CallHandler and
                // FeedBuilderUseCase.
                return new SectionFeedViewModel((BottomNavigator) this.bottomNavigatorSource.get(), (FeedRepository) this.callHandlerSource.get(), (ProfileRepository) this.feedBuilderUseCaseSource.get(), (ContentPreviewTracker) this.contentPreviewTrackerSource.get(), (SessionRepository) this.sessionRepositorySource.get(), (FeedUseCase) this.feedUseCaseSource.get(), (FeedCacheUseCase) this.feedCacheUseCaseSource.get(), (FeedSnapshotUseCase) this.feedSnapshotUseCaseSource.get(), (FeedContentPagingCommandUseCase) this.feedContentPagingCommandUseCaseSource.get(), (FeedPagingDataUseCase) this.feedPagingDataUseCaseSource.get(), (FeedStateUseCase) this.feedStateUseCaseSource.get(), (FeedPlayerStateUseCase) this.feedPlayerStateUseCaseSource.get(), (AuthLocalDataSource) this.authLocalSource.get(), (ReactionsUseCase) this.reactionsUseCaseSource.get(), (FeedPreviewsUseCase) this.feedPreviewsUseCaseSource.get(), (SubscriptionUseCase) this.subscriptionUseCaseSource.get(), (VideoAnalytics) this.videoAnalyticsSource.get(), (FeedAnalytics) this.feedAnalyticsSource.get(), (MainNavigator) this.mainNavigatorSource.get(), (ProfileNavigator) this.profileNavigatorSource.get(), (DiscoverFeedNavigationUseCase) this.discoverFeedNavigationUseCaseSource.get(), (HashTagFeedNavigationUseCase) this.hashTagFeedNavigationUseCaseSource.get(), (AuthNavigationUseCase) this.authNavigationUseCaseSource.get(), (HashTagUseCase) this.hashTagUseCaseSource.get(), (BookmarkSavedUseCase) this.bookmarkSavedUseCaseSource.get(), (DeeplinkHGeneratorInteractor) this.deeplinkGeneratorInteractorSource.get(), (FeatureToggle) this.featureToggleSource.get(), (ProfileAnalytics) this.profileAnalyticsSource.get(), (RecommenderLegalUseCase) this.recommenderLegalUseCaseSource.get());
        }
    }

    /**
     * Parameters follow the argument order of get() rather than the field declaration order, with
     * the variant last. feedStateUseCaseSource comes in as a DependencyBundle and
     * reactionsUseCaseSource as a Provider2; both are kept in DependencyProvider fields and only
     * their get() is used. Nothing is checked here, so a null provider shows up only when get()
     * reaches it.
     */
    public VariantFactory(DependencyProvider bottomNavigatorSource, DependencyProvider callHandlerSource, DependencyProvider feedBuilderUseCaseSource, DependencyProvider contentPreviewTrackerSource, DependencyProvider sessionRepositorySource, DependencyProvider feedUseCaseSource, DependencyProvider feedCacheUseCaseSource, DependencyProvider feedSnapshotUseCaseSource, DependencyProvider feedContentPagingCommandUseCaseSource, DependencyProvider feedPagingDataUseCaseSource, DependencyBundle feedStateUseCaseSource, DependencyProvider feedPlayerStateUseCaseSource, DependencyProvider authLocalSource, Provider2 reactionsUseCaseSource, DependencyProvider feedPreviewsUseCaseSource, DependencyProvider subscriptionUseCaseSource, DependencyProvider videoAnalyticsSource, DependencyProvider feedAnalyticsSource, DependencyProvider mainNavigatorSource, DependencyProvider profileNavigatorSource, DependencyProvider discoverFeedNavigationUseCaseSource, DependencyProvider hashTagFeedNavigationUseCaseSource, DependencyProvider authNavigationUseCaseSource, DependencyProvider hashTagUseCaseSource, DependencyProvider bookmarkSavedUseCaseSource, DependencyProvider deeplinkGeneratorInteractorSource, DependencyProvider featureToggleSource, DependencyProvider profileAnalyticsSource, DependencyProvider recommenderLegalUseCaseSource, int i) {
        // Fixed for the factory's life, so every get() builds the same view model class.
        this.variant = i;
        this.bottomNavigatorSource = bottomNavigatorSource;
        this.callHandlerSource = callHandlerSource;
        this.feedBuilderUseCaseSource = feedBuilderUseCaseSource;
        this.contentPreviewTrackerSource = contentPreviewTrackerSource;
        this.sessionRepositorySource = sessionRepositorySource;
        this.feedUseCaseSource = feedUseCaseSource;
        this.feedCacheUseCaseSource = feedCacheUseCaseSource;
        this.feedSnapshotUseCaseSource = feedSnapshotUseCaseSource;
        this.feedContentPagingCommandUseCaseSource = feedContentPagingCommandUseCaseSource;
        this.feedPagingDataUseCaseSource = feedPagingDataUseCaseSource;
        this.feedStateUseCaseSource = feedStateUseCaseSource;
        this.feedPlayerStateUseCaseSource = feedPlayerStateUseCaseSource;
        this.authLocalSource = authLocalSource;
        this.reactionsUseCaseSource = reactionsUseCaseSource;
        this.feedPreviewsUseCaseSource = feedPreviewsUseCaseSource;
        this.subscriptionUseCaseSource = subscriptionUseCaseSource;
        this.videoAnalyticsSource = videoAnalyticsSource;
        this.feedAnalyticsSource = feedAnalyticsSource;
        this.mainNavigatorSource = mainNavigatorSource;
        this.profileNavigatorSource = profileNavigatorSource;
        this.discoverFeedNavigationUseCaseSource = discoverFeedNavigationUseCaseSource;
        this.hashTagFeedNavigationUseCaseSource = hashTagFeedNavigationUseCaseSource;
        this.authNavigationUseCaseSource = authNavigationUseCaseSource;
        this.hashTagUseCaseSource = hashTagUseCaseSource;
        this.bookmarkSavedUseCaseSource = bookmarkSavedUseCaseSource;
        this.deeplinkGeneratorInteractorSource = deeplinkGeneratorInteractorSource;
        this.featureToggleSource = featureToggleSource;
        this.profileAnalyticsSource = profileAnalyticsSource;
        this.recommenderLegalUseCaseSource = recommenderLegalUseCaseSource;
    }
}
