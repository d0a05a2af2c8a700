/*
 * Wires the profile screens' view models and their use cases from the application component's
 * providers. The constructor builds every provider once. Each value it hands over directly, rather
 * than inside a lambda, must already be assigned at that point. Providers wrapped in single return
 * one instance per component, while bare lambdas build a new object on each get. The inject
 * methods then give a fragment or activity a ViewModelFactory whose map links thirteen view model
 * classes to these providers, or set a feature toggle or navigator directly. Threads and repeats
 * view models each own a snapshot repository, while bookmarks view models and the three feed
 * screens share component-wide singles.
 */
package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.features.profile.DebugMenuFragment;
import com.welvono.features.profile.EmptyOriginalsComponent;
import com.welvono.features.profile.presentation.ui.EditProfileFragment;
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment;
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment;
import com.welvono.features.profile.presentation.ui.ProfileFeedRepeatsFragment;
import com.welvono.features.profile.presentation.ui.ProfileFeedThreadsFragment;
import com.welvono.features.profile.presentation.ui.ProfileFragment;
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment;
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment;
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel;
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel;
import com.welvono.features.profile.support.SupportActivity;
import com.welvono.features.profile.support.SupportViewModel;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintUsersFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideUsersFactory;
import com.welvono.platform.stdlib.files.ImageFileManager;
import com.google.common.collect.ImmutableMap;
import dagger.internal.DoubleCheck;

public final class ProfileComponent implements FragmentComponent {
   /**
    * Kept for the inject methods and createViewModelFactory; the constructor's lambdas read the
    * parameter of the same name instead.
    */
   public final ApplicationComponent appComponent;
   /**
    * Providers built by the constructor. Those made with single give one shared object per
    * component; the others build anew on each get.
    */
   public NetworkModule_ProvideUsersFactory usersFactory;
   public DependencyProvider<EditProfileChipzDataSource> usersRepositoryProvider;
   public DependencyProvider<EditProfileRepository> profileEditorProvider;
   public DependencyProvider<ImageFileManager> imageFileManagerProvider;
   public Provider<BaseViewModel> editProfileViewModelProvider;
   public DependencyProvider<LegalDocumentUseCase> followingRepositoryProvider;
   public DependencyProvider<LegalDocumentUseCase> followersRepositoryProvider;
   public DependencyProvider<LongIndex> profileStatsFactory;
   public DependencyProvider<ProfileRepository> subscriptionsFactory;
   public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
   public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
   public DependencyProvider<ComplaintAlertInteractor> complaintsFactory;
   public DependencyProvider<RecommenderLegalUseCase> settingsFactory;
   public Provider<BaseViewModel> profileViewModelProvider;
   public DependencyProvider<ContentDeletionNotifyRepository> contentDeletionNotifyProvider;
   public DependencyProvider<ProfileRepository2> contentBookmarkFactory;
   public Provider<BaseViewModel> profileThreadsViewModelProvider;
   public Provider<BaseViewModel> supportViewModelProvider;
   public Provider<BaseViewModel> profileRepeatsViewModelProvider;
   public DependencyProvider<PlaybackControls> bookmarksStateProvider;
   public DependencyProvider<BookmarksUseCase> bookmarksLoaderFactory;
   public DependencyProvider<BookmarkPagesProvider> bookmarksRepositoryProvider;
   public Provider<BaseViewModel> bookmarksViewModelProvider;
   public DependencyProvider<FeedSnapshotRepository> feedStateProvider;
   public DependencyProvider<Object> threadsFeedRepositoryProvider;
   public DependencyProvider<ChipzRepository> threadsFeedFactory;
   public DependencyProvider<FeedCurrentItemUseCase> feedActionsFactory;
   public DependencyProvider<ContentRepliesInteractor> contentDeletionFactory;
   public DependencyProvider<FeedActiveScreenRepository> feedEventsProvider;
   public DependencyProvider<FeedUseCase> feedItemFactory;
   public DependencyProvider<FeedSnapshotUseCase> feedShareFactory;
   public DependencyProvider<FeedContentPagingCommandUseCase> feedContentBundle;
   public DependencyProvider<FeedPagingDataUseCase> feedWorkerDependencies;
   public DependencyProvider<ReactionsUseCase> feedPreferencesBundle;
   public Provider<BaseViewModel> profileThreadsFeedViewModelProvider;
   public DependencyProvider<Object> repeatsFeedRepositoryProvider;
   public Provider<BaseViewModel> profileFeedRepeatsViewModelProvider;
   public DependencyProvider<Object> bookmarksFeedRepositoryProvider;
   public Provider<BaseViewModel> profileBookmarksFeedViewModelProvider;
   public Provider<BaseViewModel> videoPlayerViewModelFactory;
   public ComponentFactory3 videoMenuViewModelFactory;

   public ProfileComponent(ApplicationComponent appComponent, ProfileModule module) {
      this.appComponent = appComponent;
      // Network factory for the users API, built from the app's network module and HTTP client
      // holder. The data source and profile repository below each call its get when they are first
      // built.
      this.usersFactory = NetworkModule_ProvideUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      // single memoizes: the first get builds the data source and later gets return that same
      // object.
      this.usersRepositoryProvider = single(() -> new EditProfileChipzDataSource(this.usersFactory.get()));
      // Reads usersRepositoryProvider only when its own first get runs, so the editor and the
      // provider share the one data source.
      this.profileEditorProvider = single(() -> new EditProfileRepository(appComponent.imageLoaderFactoryProvider.get(), this.usersRepositoryProvider.get(), AppModuleProvider.applicationContext(appComponent.applicationModule)));
      // Runs file work on the coroutine IO dispatcher. One manager is shared by every edit view
      // model this component builds.
      this.imageFileManagerProvider = single(() -> new ImageFileManager(AppModuleProvider.applicationContext(appComponent.applicationModule), kotlinx.coroutines.Dispatchers.getIO()));
      // A bare lambda, so every get makes a new EditProfileViewModel and calls
      // provideBlobDownloader again. The editor and file manager passed in are the shared singles.
      this.editProfileViewModelProvider = () -> new EditProfileViewModel(appComponent.deviceStorageProvider.get(), this.profileEditorProvider.get(), appComponent.validateNicknameUseCaseProvider.get(), appComponent.imageLoaderFactoryProvider.get(), appComponent.resourceResolverProvider.get(), ApplicationComponent.provideBlobDownloader(appComponent), this.imageFileManagerProvider.get(), appComponent.profileNavigatorProvider.get());
      // The menu's legal documents: the user agreement and the privacy policy. They differ only in the
      // link they open.
      this.followingRepositoryProvider = single(() -> new LegalDocumentUseCase(appComponent.resourceResolverProvider.get(), com.welvono.platform.strings.R.string.profile_fragment_eula));
      // Both legal document use cases are single and reach ProfileViewModelFactory below as
      // providers, so each document's use case is built at most once.
      this.followersRepositoryProvider = single(() -> new LegalDocumentUseCase(appComponent.resourceResolverProvider.get(), com.welvono.platform.strings.R.string.profile_fragment_policy));
      // The bridge wraps a repository created together with it, so at most one
      // ProfileStateRepository exists per component.
      this.profileStatsFactory = single(() -> new ProfileStateBridge(new ProfileStateRepository()));
      this.subscriptionsFactory = single(() -> new ProfileRepository(appComponent.imageLoaderFactoryProvider.get(), this.usersFactory.get(), appComponent.subscriptionsProvider.get(), appComponent.deviceStorageProvider.get(), appComponent.badgesRepositoryProvider.get(), appComponent.subscriptionEventsProvider.get(), appComponent.subscriptionsProvider.get()));
      // The three complaint API factories are created immediately, not lazily, and combined by
      // createComplaintsRepository two lines down.
      this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      // The comments factory is needed only to build complaintApisFactory, so it stays a local.
      NetworkModule_ProvideComplaintCommentsFactory complaintCommentsFactory = NetworkModule_ProvideComplaintCommentsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      ServiceFactory2 complaintApisFactory = ServiceFactory2.createComplaintsRepository(this.complaintContentFactory, this.complaintUsersFactory, complaintCommentsFactory);
      // Not single, so each get builds a new ComplaintAlertPresenter. The same provider goes to
      // both ProfileViewModelFactory and the video menu factory, and each get there yields its own
      // presenter.
      this.complaintsFactory = () -> new ComplaintAlertPresenter((android.content.Context) appComponent.contextProvider.get(), (ReportUseCase) complaintApisFactory.get(), appComponent.imageLoaderFactoryProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.resourceResolverProvider.get());
      // Preferences come from the app context. This one interactor is shared by the profile view
      // model factory, FeedDependencies and all three feed view models.
      this.settingsFactory = single(() -> new RecommenderLegalInteractor(new RecommenderLegalPrefs((android.content.Context) appComponent.contextProvider.get()), appComponent.configsDataSourceProvider.get()));
      // Takes providers, not instances, so it must come after every field it reads, such as
      // complaintsFactory and settingsFactory. The tooltip lambda builds a new interactor and
      // TooltipsManager on each get.
      ProfileViewModelFactory profileViewModelFactory = new ProfileViewModelFactory(appComponent.editorSessionProvider, appComponent.shortLinkResolverProvider, appComponent.profileAnalyticsProvider, appComponent.favoritesRepositoryProvider, this.followingRepositoryProvider, this.followersRepositoryProvider, this.profileStatsFactory, this.subscriptionsFactory, appComponent.deviceStorageProvider, appComponent.settingsRepositoryProvider, appComponent.subscriptionsBinding, appComponent.bottomNavigatorProvider, appComponent.profileNavigatorProvider, appComponent.mainNavigatorProvider, appComponent.bottomSheetNavigatorProvider, () -> new PrivateButtonTooltipInteractor(new AppContextHolder(AppModuleProvider.applicationContext(appComponent.applicationModule)), new com.welvono.platform.uikit.tooltip.TooltipsManager(null)), appComponent.dialogFlowCoordinatorProvider, appComponent.featureToggleProvider, this.complaintsFactory, appComponent.resourceResolverProvider, this.settingsFactory);
      // Delegates to the factory's get and casts the result so it fits the view model map.
      this.profileViewModelProvider = () -> (BaseViewModel) profileViewModelFactory.get();

      // profile threads
      // The deletion notices the tabs send and the replies tab hears, one channel for the component.
      this.contentDeletionNotifyProvider = single(ContentDeletionNotifyRepository::new);
      // Shared by the threads, repeats and bookmarks loaders, which all read through one
      // repository over the content and bookmark providers.
      this.contentBookmarkFactory = single(() -> new ProfileRepository2Impl(appComponent.contentProvider.get(), appComponent.bookmarkProvider.get()));
      // A view model is built anew for each screen that asks: a cleared one is never handed out again.
      // Each has its own threads (one profile's tab), which its loader and its pager share.
      this.profileThreadsViewModelProvider = () -> {
         ProfileThreadsSnapshotRepository threads = new ProfileThreadsSnapshotRepository();
         // The bookmark repository and deletion channel passed here are the component-wide
         // singles. Only the threads object, interactor and pager are new for each view model.
         return new ProfileThreadsViewModel(new ProfileThreadsInteractor(threads, this.contentBookmarkFactory.get(), this.contentDeletionNotifyProvider.get()), new PagingProcessorInteractor(new PagingProcessorRepository(appComponent.contentProvider.get(), threads)), appComponent.profileRepositoryProvider.get(), appComponent.mainNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), appComponent.profileAnalyticsProvider.get());
      };
      // Needs only device storage; a new view model is built per get.
      this.supportViewModelProvider = () -> new SupportViewModel(appComponent.deviceStorageProvider.get());

      // profile repeats
      // Same pattern as threads: each view model has its own replies. It also hears contentDeletionNotifyProvider.
      this.profileRepeatsViewModelProvider = () -> {
         ProfileRepeatsSnapshotRepository repeats = new ProfileRepeatsSnapshotRepository();
         // contentDeletionNotifyProvider is read twice here. Being single, both reads return the
         // same channel, so the interactor and the view model hold one object.
         return new ProfileRepeatsViewModel(new ProfileRepeatsInteractor(repeats, this.contentBookmarkFactory.get(), this.contentDeletionNotifyProvider.get()), new PagingControllerImpl(new ProfileRepeatsSnapshotProvider(appComponent.contentProvider.get(), repeats)), appComponent.profileRepositoryProvider.get(), this.contentDeletionNotifyProvider.get(), appComponent.mainNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), (MainTabsNavigationUseCase) appComponent.mediaSessionBinding.get(), appComponent.profileAnalyticsProvider.get());
      };

      // profile bookmarks
      this.bookmarksStateProvider = single(ProfileBookmarksSnapshotRepository::new);
      // Unlike threads and repeats, the bookmarks loader takes the content repository as its third
      // argument. Its repository reads bookmarkProvider instead of contentProvider.
      this.bookmarksLoaderFactory = single(() -> new ProfileBookmarksInteractor(this.bookmarksStateProvider.get(), this.contentBookmarkFactory.get(), (ContentRepository) appComponent.contentBadgesBinding.get()));
      // Both bookmarks singles take the same ProfileBookmarksSnapshotRepository from
      // bookmarksStateProvider, so the loader and the pager work on one list.
      this.bookmarksRepositoryProvider = single(() -> new ProfileBookmarksProvider(appComponent.bookmarkProvider.get(), this.bookmarksStateProvider.get()));
      // Unlike threads and repeats, every BookmarksViewModel this component builds shares that
      // list, loader and repository. Only the PagingProcessorDispatcher wrapping the repository is
      // new per get.
      this.bookmarksViewModelProvider = () -> new BookmarksViewModel(this.bookmarksLoaderFactory.get(), new PagingProcessorDispatcher(this.bookmarksRepositoryProvider.get()), appComponent.profileRepositoryProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), (MainTabsNavigationUseCase) appComponent.mediaSessionBinding.get(), appComponent.profileAnalyticsProvider.get());

      // shared feed dependencies
      this.feedStateProvider = single(() -> new FeedSnapshotRepositoryImpl((ContentRepository) appComponent.contentBadgesBinding.get()));
      // The receiver of this method reference, a new ServiceFactory2, is created right here while
      // the constructor runs. It captures feedStateProvider's current value, so feedStateProvider
      // must already be assigned above; single then keeps whatever the first get returns.
      this.threadsFeedRepositoryProvider = single(new ServiceFactory2(appComponent.contentProvider, appComponent.contentBadgesBinding, this.feedStateProvider, 8)::get);
      // A new paging command per get, but all of them wrap the one single repository. The cast
      // must match the object ServiceFactory2 produces, or get fails with ClassCastException.
      this.threadsFeedFactory = () -> new ProfileThreadsFeedPagingCommandUseCaseImpl((FeedSessionProvider2) this.threadsFeedRepositoryProvider.get());
      // Gathers app-wide feed services together with this component's feed state and settings
      // interactor. As a single, the same FeedDependencies reaches all three feed view models.
      this.feedActionsFactory = single(() -> new FeedDependencies(appComponent.badgesRepositoryProvider.get(), this.feedStateProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), appComponent.settingsRepositoryProvider.get(), (ContentDownloadUseCase) appComponent.contentDownloaderBinding.get(), this.settingsFactory.get(), appComponent.profileRepositoryProvider.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get(), appComponent.featureToggleProvider.get(), (FeedOrderStore) appComponent.splashContextBinding.get()));
      // One replies interactor over the content repository and content provider, shared by every
      // FeedInteractor user through feedItemFactory.
      this.contentDeletionFactory = single(() -> new ContentRepliesInteractor((ContentRepository) appComponent.contentBadgesBinding.get(), appComponent.contentProvider.get()));
      // One active-screen repository, shared by the feed interactor and the paging data
      // interactor.
      this.feedEventsProvider = single(FeedActiveScreenRepository::new);
      // feedItemFactory, feedShareFactory and feedWorkerDependencies capture this local, so all
      // three get the same PlayerEntryRegistry over the onboarding player.
      DependencyProvider<FeedPlayerRepository> feedPlayerRepository = single(() -> new PlayerEntryRegistry(appComponent.onboardingPlayerProvider.get()));
      // Built on its first get from the singles above, so it joins their instances rather than
      // creating its own.
      this.feedItemFactory = single(() -> new FeedInteractor(this.feedActionsFactory.get(), this.contentDeletionFactory.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), this.feedEventsProvider.get(), feedPlayerRepository.get(), appComponent.feedCacheProvider.get()));
      this.feedShareFactory = single(() -> new FeedSnapshotInteractor(this.feedStateProvider.get(), feedPlayerRepository.get(), appComponent.feedCacheProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get()));
      // The snapshot provider reads contentProvider and the shared feed state. One
      // FeedPagingUseCase serves all three feed screens, bookmarks included.
      this.feedContentBundle = single(() -> new FeedPagingUseCase(new FeedSnapshotProvider(appComponent.contentProvider.get(), (ContentRepository) appComponent.contentBadgesBinding.get(), this.feedStateProvider.get())));
      // Combines the shared feed state, player registry and active-screen repository with app-wide
      // services; one instance serves every feed view model.
      this.feedWorkerDependencies = single(() -> new FeedPagingDataInteractor(appComponent.badgesRepositoryProvider.get(), this.feedStateProvider.get(), appComponent.feedCacheProvider.get(), appComponent.contentFilterStateProvider.get(), feedPlayerRepository.get(), (FakeBlockedUsersUseCase) appComponent.favoritesBinding.get(), this.feedEventsProvider.get(), appComponent.feedErrorHandlerProvider.get(), appComponent.featureToggleProvider.get(), appComponent.systemBarsControllerProvider.get()));
      // One reactions interactor over the app's reactions repository, passed to each feed view
      // model.
      this.feedPreferencesBundle = single(() -> new ReactionsInteractorImpl(appComponent.reactionsRepositoryProvider.get()));

      // profile threads feed
      this.profileThreadsFeedViewModelProvider = () -> new ProfileThreadsFeedViewModel(this.threadsFeedFactory.get(), this.feedItemFactory.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), this.feedActionsFactory.get(), this.feedShareFactory.get(), this.feedContentBundle.get(), this.feedWorkerDependencies.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), this.feedPreferencesBundle.get(), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), appComponent.followAnalyticsProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), this.settingsFactory.get());

      // profile repeats feed
      this.repeatsFeedRepositoryProvider = single(new ServiceFactory2(appComponent.contentProvider, appComponent.contentBadgesBinding, this.feedStateProvider, 7)::get);
      // The repeats counterpart of threadsFeedFactory. Its ServiceFactory2 differs from the
      // threads one only in its last number, and its result is cast to ResultFactory.
      DependencyProvider<ChipzRepository> repeatsFeedFactory = () -> new ProfileRepeatsFeedPagingCommandUseCaseImpl((ResultFactory) this.repeatsFeedRepositoryProvider.get());
      // Same arguments as the threads feed view model except the first. Every other use case is a
      // shared single or an app provider, and a new DefaultInstance is made for each view model.
      this.profileFeedRepeatsViewModelProvider = () -> new ProfileFeedRepeatsViewModel(repeatsFeedFactory.get(), this.feedItemFactory.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), this.feedActionsFactory.get(), this.feedShareFactory.get(), this.feedContentBundle.get(), this.feedWorkerDependencies.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), this.feedPreferencesBundle.get(), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), appComponent.followAnalyticsProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), this.settingsFactory.get());

      // profile bookmarks feed
      this.bookmarksFeedRepositoryProvider = single(new ServiceFactory2(appComponent.bookmarkProvider, appComponent.contentBadgesBinding, this.feedStateProvider, 6)::get);
      // Bookmarks paging command, new per get, casting the shared bookmarks feed repository to
      // FetcherFactory.
      DependencyProvider<ProfileBookmarksFeedPagingCommandUseCase> bookmarksFeedFactory = () -> new PagingActions((FetcherFactory) this.bookmarksFeedRepositoryProvider.get());
      // Reads bookmarkProvider where the threads and repeats feed repositories read
      // contentProvider.
      this.profileBookmarksFeedViewModelProvider = () -> new ProfileBookmarksFeedViewModel(bookmarksFeedFactory.get(), this.feedItemFactory.get(), (FeedCacheUseCase) appComponent.contentBadgesMapping.get(), this.feedActionsFactory.get(), this.feedShareFactory.get(), this.feedContentBundle.get(), this.feedWorkerDependencies.get(), (FeedStateUseCase) appComponent.contentFilterBinding.get(), (FeedPlayerStateUseCase) appComponent.feedCacheBinding.get(), appComponent.profileRepositoryProvider.get(), this.feedPreferencesBundle.get(), (FeedPreviewsUseCase) appComponent.feedPositionBinding.get(), (SubscriptionUseCase) appComponent.subscriptionsBinding.get(), appComponent.videoAnalyticsProvider.get(), appComponent.followAnalyticsProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), appComponent.tooltipCoordinatorProvider.get(), appComponent.hintCoordinatorProvider.get(), appComponent.dialogFlowCoordinatorProvider.get(), new DefaultInstance(), appComponent.bookmarkSavedProvider.get(), appComponent.shortLinkResolverProvider.get(), appComponent.featureToggleProvider.get(), appComponent.profileAnalyticsProvider.get(), this.settingsFactory.get());

      // Needs only the main navigator; a new view model per get.
      this.videoPlayerViewModelFactory = () -> new VideoPlayerViewModel(appComponent.mainNavigatorProvider.get());
      // Built here from app providers and passed with complaintsFactory to the video menu factory.
      // That factory call must therefore come after complaintsFactory is assigned.
      ServiceFactory2 bookmarkActionsFactory = ServiceFactory2.createBookmarkSavedRepository(appComponent.bookmarkProvider, appComponent.contentBadgesBinding, appComponent.bookmarkSavedProvider);
      this.videoMenuViewModelFactory = ComponentFactory3.Companion.create(appComponent.shortLinkResolverProvider, appComponent.videoAnalyticsProvider, bookmarkActionsFactory, appComponent.answerButtonTooltipProvider, appComponent.contentDownloaderBinding, appComponent.dialogFlowCoordinatorProvider, appComponent.profileRepositoryProvider, this.complaintsFactory, appComponent.feedErrorBinding);
   }

   /**
    * Each inject call makes its own ViewModelFactory and map, but the providers inside are the
    * shared fields, so singles stay shared across fragments.
    */
   @Override
   public final void inject(ProfileRepeatsFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(EditProfileFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(ProfileFeedRepeatsFragment fragment) {
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(ProfileFeedBookmarksFragment fragment) {
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(ProfileThreadsFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(ProfileFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   /**
    * The debug menu gets only the feature toggle, not a view model factory.
    */
   @Override
   public final void inject(DebugMenuFragment fragment) {
      fragment.featureToggle = this.appComponent.featureToggleProvider.get();
   }

   /**
    * Maps each view model class to its provider, with two entries taken from the application
    * component. The expected size of 13 matches the puts. A new view model needs a put here, and
    * Guava's build throws if the same class is put twice.
    */
   public final ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>builderWithExpectedSize(13).put(SplashViewModel.class, this.appComponent.splashViewModelProvider).put(FeedRepliesViewModel.class, this.appComponent.preloadViewModelProvider).put(EditProfileViewModel.class, this.editProfileViewModelProvider).put(ProfileViewModel.class, this.profileViewModelProvider).put(ProfileThreadsViewModel.class, this.profileThreadsViewModelProvider).put(SupportViewModel.class, this.supportViewModelProvider).put(ProfileRepeatsViewModel.class, this.profileRepeatsViewModelProvider).put(BookmarksViewModel.class, this.bookmarksViewModelProvider).put(ProfileThreadsFeedViewModel.class, this.profileThreadsFeedViewModelProvider).put(ProfileFeedRepeatsViewModel.class, this.profileFeedRepeatsViewModelProvider).put(ProfileBookmarksFeedViewModel.class, this.profileBookmarksFeedViewModelProvider).put(VideoPlayerViewModel.class, this.videoPlayerViewModelFactory).put(VideoMenuViewModel.class, this.videoMenuViewModelFactory).build());
   }

   @Override
   public final void inject(ProfileBookmarksFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   /**
    * The support screen gets the factory plus device storage in its profileRepository field.
    */
   @Override
   public final void inject(SupportActivity.Dependencies dependencies) {
      dependencies.viewModelFactory = this.createViewModelFactory();
      dependencies.profileRepository = this.appComponent.deviceStorageProvider.get();
   }

   @Override
   public final void inject(ProfileFeedThreadsFragment fragment) {
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   /**
    * Sets the main navigator; no view model factory is given.
    */
   @Override
   public final void inject(EmptyOriginalsComponent component) {
      component.mainNavigator = this.appComponent.mainNavigatorProvider.get();
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
   }

   /**
    * Wraps the provider in Dagger's DoubleCheck, which builds the value on the first get under a
    * lock and returns it afterwards. The method reference binds that one DoubleCheck, so every
    * call on the result reaches the same cache.
    */
   private static <T> DependencyProvider<T> single(javax.inject.Provider<T> provider) {
      return DoubleCheck.provider(provider)::get;
   }
}
