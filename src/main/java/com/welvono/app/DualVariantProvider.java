/*
 * Builds one of two feed view models from 28 dependency slots. get reads variant, pulls every
 * slot's provider and passes the results in slot order to either MainFeedViewModel (variant 0) or
 * DiscoverFeedViewModel (any other value). The constructor takes 27 providers and fills slot 23
 * itself, so argument positions and slot numbers part ways from slot 23 on. The two branches read
 * slots 2 to 9 and slot 25 as different types, so the providers passed in must be arranged for the
 * variant.
 */
package com.welvono.app;

/**
 * Nothing is resolved at construction; every lookup and cast happens inside get, so a mismatched
 * provider shows up as ClassCastException only when get runs.
 */
public final class DualVariantProvider implements Provider2 {
    /**
     * Slots 1 to 28 map in order to the view model constructor parameters; slot n feeds the n-th
     * parameter in both branches.
     */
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
    /**
     * 0 selects the main feed view model; every other int, negatives included, selects the
     * discover feed one.
     */
    public final int variant;

    /**
     * There is no parameter for slot 23: the 23rd argument is dependency24 and the 27th is
     * dependency28, so adding or removing a parameter shifts every later slot.
     */
    public DualVariantProvider(DependencyProvider dependency01, DependencyProvider dependency02, DependencyProvider dependency03,
            DependencyProvider dependency04, DependencyProvider dependency05, DependencyProvider dependency06,
            DependencyProvider dependency07, DependencyProvider dependency08, DependencyProvider dependency09,
            DependencyProvider dependency10, DependencyProvider dependency11, DependencyProvider dependency12,
            DependencyProvider dependency13, DependencyProvider dependency14, DependencyProvider dependency15,
            DependencyProvider dependency16, DependencyProvider dependency17, DependencyProvider dependency18,
            DependencyProvider dependency19, DependencyProvider dependency20, DependencyProvider dependency21,
            DependencyProvider dependency22, DependencyProvider dependency24, DependencyProvider dependency25,
            DependencyProvider dependency26, DependencyProvider dependency27, DependencyProvider dependency28, int variant) {
        // Slot 23 is always the shared DefaultInstanceProvider's instance (the hashtag spans),
        // whatever else is passed.
        DefaultInstanceProvider defaultDependencyProvider = DefaultInstanceProvider.Holder.INSTANCE;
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
        // From here on each field takes the argument one position before its own slot number.
        this.dependency24 = dependency24;
        this.dependency25 = dependency25;
        this.dependency26 = dependency26;
        this.dependency27 = dependency27;
        // All 28 fields are final, so a provider cannot be swapped after construction; a different
        // set needs a new DualVariantProvider.
        this.dependency28 = dependency28;
    }

    /**
     * Every call asks all 28 providers again and returns a new view model; whether the providers
     * hand back shared or fresh objects depends on them.
     */
    @Override
    public final Object get() {
        // Only variant decides the branch; both branches read the same fields, under different
        // casts.
        switch (this.variant) {
            case 0:
                {
                    // Variant 0: the main feed; slot 9 is its feed order store.
                    MainFeedPagingCommandUseCase mainFeedPagingCommandUseCase = (MainFeedPagingCommandUseCase) this.dependency01.get();
                    // Slot 2 is read as FeedInteractor2 here but as CheckedFeedIdUseCase in the
                    // discover branch.
                    FeedInteractor2 mainFeedUseCase = (FeedInteractor2) this.dependency02.get();
                    // Slots 3 to 8 hold the six feed use cases both view models take, one slot
                    // earlier than the discover branch reads them (4 to 9).
                    FeedUseCase feedUseCase = (FeedUseCase) this.dependency03.get();
                    FeedCacheUseCase feedCacheUseCase = (FeedCacheUseCase) this.dependency04.get();
                    FeedCurrentItemUseCase feedCurrentItemUseCase = (FeedCurrentItemUseCase) this.dependency05.get();
                    FeedSnapshotUseCase feedSnapshotUseCase = (FeedSnapshotUseCase) this.dependency06.get();
                    FeedContentPagingCommandUseCase feedContentPagingCommandUseCase = (FeedContentPagingCommandUseCase) this.dependency07.get();
                    FeedPagingDataUseCase feedPagingDataUseCase = (FeedPagingDataUseCase) this.dependency08.get();
                    // A provider list arranged for the discover variant puts a
                    // FeedPagingDataUseCase in slot 9, which this cast rejects unless that object
                    // is also a FeedOrderStore.
                    FeedOrderStore feedOrderUseCase = (FeedOrderStore) this.dependency09.get();
                    // From slot 10 to slot 24 both branches read the same types in the same slots.
                    FeedStateUseCase feedStateUseCase = (FeedStateUseCase) this.dependency10.get();
                    FeedPlayerStateUseCase feedPlayerStateUseCase = (FeedPlayerStateUseCase) this.dependency11.get();
                    AuthLocalDataSource authLocalDataSource = (AuthLocalDataSource) this.dependency12.get();
                    ReactionsUseCase reactionsUseCase = (ReactionsUseCase) this.dependency13.get();
                    FeedPreviewsUseCase feedPreviewsUseCase = (FeedPreviewsUseCase) this.dependency14.get();
                    SubscriptionUseCase subscriptionUseCase = (SubscriptionUseCase) this.dependency15.get();
                    VideoAnalytics videoAnalytics = (VideoAnalytics) this.dependency16.get();
                    FeedAnalytics feedAnalytics = (FeedAnalytics) this.dependency17.get();
                    MainNavigator mainNavigator = (MainNavigator) this.dependency18.get();
                    ProfileNavigator profileNavigator = (ProfileNavigator) this.dependency19.get();
                    DiscoverFeedNavigationUseCase discoverFeedNavigationUseCase = (DiscoverFeedNavigationUseCase) this.dependency20.get();
                    HashTagFeedNavigationUseCase hashTagFeedNavigationUseCase = (HashTagFeedNavigationUseCase) this.dependency21.get();
                    AuthNavigationUseCase authNavigationUseCase = (AuthNavigationUseCase) this.dependency22.get();
                    // Slot 23 yields the default dependency (the hashtag spans) in both variants.
                    HashTagUseCase hashTagUseCase = (HashTagUseCase) this.dependency23.get();
                    BookmarkSavedUseCase bookmarkSavedUseCase = (BookmarkSavedUseCase) this.dependency24.get();
                    // Slot 25 is cast to DeeplinkHGeneratorInteractor here and to
                    // DeeplinkGenerator in the discover branch; slots 26 to 28 match across
                    // branches.
                    DeeplinkHGeneratorInteractor deeplinkHGeneratorInteractor = (DeeplinkHGeneratorInteractor) this.dependency25.get();
                    FeatureToggle featureToggle = (FeatureToggle) this.dependency26.get();
                    ProfileAnalytics profileAnalytics = (ProfileAnalytics) this.dependency27.get();
                    RecommenderLegalUseCase recommenderLegalUseCase = (RecommenderLegalUseCase) this.dependency28.get();
                    // Arguments go in slot order 1 to 28, and each slot's value is used once.
                    return new MainFeedViewModel(mainFeedPagingCommandUseCase, mainFeedUseCase, feedUseCase, feedCacheUseCase, feedCurrentItemUseCase, feedSnapshotUseCase, feedContentPagingCommandUseCase, feedPagingDataUseCase, feedOrderUseCase, feedStateUseCase, feedPlayerStateUseCase, authLocalDataSource, reactionsUseCase, feedPreviewsUseCase, subscriptionUseCase, videoAnalytics, feedAnalytics, mainNavigator, profileNavigator, discoverFeedNavigationUseCase, hashTagFeedNavigationUseCase, authNavigationUseCase, hashTagUseCase, bookmarkSavedUseCase, deeplinkHGeneratorInteractor, featureToggle, profileAnalytics, recommenderLegalUseCase);
                }
            // Reached for any variant other than 0. There is no fall-through from case 0, because
            // that block always returns.
            default:
                {
                    // Default: the discover feed; slots 1 to 3 are its paging, checked-id and analytics.
                    MainFeedPagingCommandUseCase discoverFeedPagingUseCase = (MainFeedPagingCommandUseCase) this.dependency01.get();
                    // Slots 2 and 3 carry discover-only dependencies. That pushes the shared feed
                    // use cases to slots 4 to 9 and leaves no slot for a feed order store.
                    CheckedFeedIdUseCase discoverFeedUseCase = (CheckedFeedIdUseCase) this.dependency02.get();
                    // SearchAnalytics in slot 3 becomes the discover view model's third argument,
                    // the position where variant 0 passes FeedUseCase.
                    SearchAnalytics discoverAnalytics = (SearchAnalytics) this.dependency03.get();
                    FeedUseCase feedUseCase = (FeedUseCase) this.dependency04.get();
                    FeedCacheUseCase feedCacheUseCase = (FeedCacheUseCase) this.dependency05.get();
                    FeedCurrentItemUseCase feedCurrentItemUseCase = (FeedCurrentItemUseCase) this.dependency06.get();
                    FeedSnapshotUseCase feedSnapshotUseCase = (FeedSnapshotUseCase) this.dependency07.get();
                    FeedContentPagingCommandUseCase feedContentPagingCommandUseCase = (FeedContentPagingCommandUseCase) this.dependency08.get();
                    FeedPagingDataUseCase feedPagingDataUseCase = (FeedPagingDataUseCase) this.dependency09.get();
                    FeedStateUseCase feedStateUseCase = (FeedStateUseCase) this.dependency10.get();
                    FeedPlayerStateUseCase feedPlayerStateUseCase = (FeedPlayerStateUseCase) this.dependency11.get();
                    // The session, reaction, subscription, analytics and navigation slots (12 to
                    // 22) take the same types in both view models, so one provider set can serve
                    // these slots for either variant.
                    AuthLocalDataSource authLocalDataSource = (AuthLocalDataSource) this.dependency12.get();
                    ReactionsUseCase reactionsUseCase = (ReactionsUseCase) this.dependency13.get();
                    FeedPreviewsUseCase feedPreviewsUseCase = (FeedPreviewsUseCase) this.dependency14.get();
                    SubscriptionUseCase subscriptionUseCase = (SubscriptionUseCase) this.dependency15.get();
                    VideoAnalytics videoAnalytics = (VideoAnalytics) this.dependency16.get();
                    FeedAnalytics feedAnalytics = (FeedAnalytics) this.dependency17.get();
                    MainNavigator mainNavigator = (MainNavigator) this.dependency18.get();
                    ProfileNavigator profileNavigator = (ProfileNavigator) this.dependency19.get();
                    DiscoverFeedNavigationUseCase discoverFeedNavigationUseCase = (DiscoverFeedNavigationUseCase) this.dependency20.get();
                    HashTagFeedNavigationUseCase hashTagFeedNavigationUseCase = (HashTagFeedNavigationUseCase) this.dependency21.get();
                    AuthNavigationUseCase authNavigationUseCase = (AuthNavigationUseCase) this.dependency22.get();
                    // Slot 23 yields the default dependency (the hashtag spans) in both variants.
                    HashTagUseCase hashTagUseCase = (HashTagUseCase) this.dependency23.get();
                    BookmarkSavedUseCase bookmarkSavedUseCase = (BookmarkSavedUseCase) this.dependency24.get();
                    // The local keeps the variant-0 name but holds a DeeplinkGenerator, which the
                    // view model receives as its 25th argument.
                    DeeplinkGenerator deeplinkHGeneratorInteractor = (DeeplinkGenerator) this.dependency25.get();
                    FeatureToggle featureToggle = (FeatureToggle) this.dependency26.get();
                    ProfileAnalytics profileAnalytics = (ProfileAnalytics) this.dependency27.get();
                    RecommenderLegalUseCase recommenderLegalUseCase = (RecommenderLegalUseCase) this.dependency28.get();
                    // DiscoverFeedViewModel gets no feed order store and no FeedInteractor2; the
                    // rest of its arguments line up slot for slot with the main feed.
                    return new DiscoverFeedViewModel(discoverFeedPagingUseCase, discoverFeedUseCase, discoverAnalytics, feedUseCase, feedCacheUseCase, feedCurrentItemUseCase, feedSnapshotUseCase, feedContentPagingCommandUseCase, feedPagingDataUseCase, feedStateUseCase, feedPlayerStateUseCase, authLocalDataSource, reactionsUseCase, feedPreviewsUseCase, subscriptionUseCase, videoAnalytics, feedAnalytics, mainNavigator, profileNavigator, discoverFeedNavigationUseCase, hashTagFeedNavigationUseCase, authNavigationUseCase, hashTagUseCase, bookmarkSavedUseCase, deeplinkHGeneratorInteractor, featureToggle, profileAnalytics, recommenderLegalUseCase);
                }
        }
    }
}
