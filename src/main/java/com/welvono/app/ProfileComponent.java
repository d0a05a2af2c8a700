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

/**
 * Builds every profile provider once in the constructor. The inject methods then hand out a new
 * ViewModelFactory per call, backed by the same provider fields of this instance.
 */
public final class ProfileComponent implements FragmentComponent {
   public final ApplicationComponent appComponent;
   public NetworkModule_ProvideUsersFactory usersFactory;
   public DependencyProvider<EditProfileChipzDataSource> usersRepositoryProvider;
   public DependencyProvider<EditProfileRepository> profileEditorProvider;
   public DependencyProvider<ImageFileManager> imageFileManagerProvider;
   public Provider<BaseViewModel> editProfileViewModelProvider;
   public Provider<FollowingRepository> followingRepositoryProvider;
   public Provider<FollowersRepository> followersRepositoryProvider;
   public SingleDependencyFactory profileStatsFactory;
   public SubscriptionsFactory subscriptionsFactory;
   public NetworkModule_ProvideComplaintContentFactory complaintContentFactory;
   public NetworkModule_ProvideComplaintUsersFactory complaintUsersFactory;
   public ComplaintsFactory complaintsFactory;
   public PairDependencyFactory settingsFactory;
   public Provider<BaseViewModel> profileViewModelProvider;
   public DependencyProvider<ContentDeletionNotifyRepository> contentDeletionNotifyProvider;
   public DependencyProvider<ProfileThreadsSnapshotRepository> threadsStateProvider;
   public DependencyProvider<ProfileRepository2> contentBookmarkFactory;
   public DependencyProvider<ProfileThreadsUseCase> threadsLoaderFactory;
   public DependencyProvider<PagingProcessorRepository> threadsRepositoryProvider;
   public Provider<BaseViewModel> profileThreadsViewModelProvider;
   public Provider<BaseViewModel> supportViewModelProvider;
   public DependencyProvider<ProfileRepeatsSnapshotRepository> repeatsStateProvider;
   public DependencyProvider<ProfileRepeatsUseCase> repeatsLoaderFactory;
   public DependencyProvider<IdLookup> repeatsRepositoryProvider;
   public Provider<BaseViewModel> profileRepeatsViewModelProvider;
   public DependencyProvider<PlaybackControls> bookmarksStateProvider;
   public DependencyProvider<BookmarksUseCase> bookmarksLoaderFactory;
   public DependencyProvider<BookmarkPagesProvider> bookmarksRepositoryProvider;
   public Provider<BaseViewModel> bookmarksViewModelProvider;
   public Provider<FeedState> feedStateProvider;
   public Provider<ThreadsFeedRepository> threadsFeedRepositoryProvider;
   public SingleDependencyFactory threadsFeedFactory;
   public FeedActionsFactory feedActionsFactory;
   public PairDependencyFactory contentDeletionFactory;
   public Provider<FeedEvents> feedEventsProvider;
   public SixDependencyFactory feedItemFactory;
   public FeedShareFactory feedShareFactory;
   public DependencyBundle feedContentBundle;
   public WorkerDependencies feedWorkerDependencies;
   public DependencyBundle feedPreferencesBundle;
   public Provider<BaseViewModel> profileThreadsFeedViewModelProvider;
   public Provider<RepeatsFeedRepository> repeatsFeedRepositoryProvider;
   public Provider<BaseViewModel> profileFeedRepeatsViewModelProvider;
   public Provider<BookmarksFeedRepository> bookmarksFeedRepositoryProvider;
   public Provider<BaseViewModel> profileBookmarksFeedViewModelProvider;
   public Provider<BaseViewModel> videoPlayerViewModelFactory;
   public ComponentFactory3 videoMenuViewModelFactory;

   /**
    * Order matters. Each field is read by later lines, and an unassigned field is still null, so a
    * provider must be assigned before any factory that takes it.
    */
   public ProfileComponent(ApplicationComponent appComponent, ProfileModule module) {
      this.appComponent = appComponent;
      // Read again by subscriptionsFactory, so it is kept as a field.
      this.usersFactory = NetworkModule_ProvideUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      this.usersRepositoryProvider = single(() -> new EditProfileChipzDataSource(this.usersFactory.get()));
      // Needs usersRepositoryProvider from the line above.
      this.profileEditorProvider = single(() -> new EditProfileRepository(appComponent.imageLoaderFactoryProvider.get(), this.usersRepositoryProvider.get(), AppModuleProvider.applicationContext(appComponent.applicationModule)));
      this.imageFileManagerProvider = single(() -> new ImageFileManager(AppModuleProvider.applicationContext(appComponent.applicationModule), kotlinx.coroutines.Dispatchers.getIO()));
      // Takes profileEditorProvider and imageFileManagerProvider, so both must be assigned first.
      this.editProfileViewModelProvider = () -> new EditProfileViewModel(appComponent.deviceStorageProvider.get(), this.profileEditorProvider.get(), appComponent.validateNicknameUseCaseProvider.get(), appComponent.imageLoaderFactoryProvider.get(), appComponent.resourceResolverProvider.get(), ApplicationComponent.provideBlobDownloader(appComponent), this.imageFileManagerProvider.get(), appComponent.profileNavigatorProvider.get());
      // Following and followers both wrap bookmarkProvider. They differ only in the last argument
      // to ProfileModuleFactory.
      this.followingRepositoryProvider = DoubleCheckProvider.of(new ProfileModuleFactory(module, appComponent.bookmarkProvider, 2));
      this.followersRepositoryProvider = DoubleCheckProvider.of(new ProfileModuleFactory(module, appComponent.bookmarkProvider, 1));
      this.profileStatsFactory = new SingleDependencyFactory(appComponent.profileStatsProvider, 21);
      this.subscriptionsFactory = new SubscriptionsFactory(appComponent.reactionsProvider, this.usersFactory, appComponent.subscriptionsProvider, appComponent.profileRepositoryProvider, appComponent.badgesProvider, appComponent.subscriptionsStorageProvider, appComponent.subscriptionsProvider, 1);
      this.complaintContentFactory = NetworkModule_ProvideComplaintContentFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      this.complaintUsersFactory = NetworkModule_ProvideComplaintUsersFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      NetworkModule_ProvideComplaintCommentsFactory complaintCommentsFactory = NetworkModule_ProvideComplaintCommentsFactory.create(appComponent.networkModule, appComponent.okHttpClientHolder);
      // Bundles the content, users and comments complaint services into one factory.
      TripleDependencyFactory complaintApisFactory = TripleDependencyFactory.ofComplaints(this.complaintContentFactory, this.complaintUsersFactory, complaintCommentsFactory);
      // Shared by profileViewModelProvider and videoMenuViewModelFactory, so it must come before
      // both.
      this.complaintsFactory = ComplaintsFactory.create(appComponent.appSettingsProvider, complaintApisFactory, appComponent.reactionsProvider, appComponent.mainNavigatorProvider, appComponent.resourceResolverProvider);
      // Used by the profile view model, feedActionsFactory and all three feed view models.
      this.settingsFactory = PairDependencyFactory.forSettings(SwitchingFactory.forSettings(appComponent.appSettingsProvider), appComponent.bookmarkProvider);
      this.profileViewModelProvider = DoubleCheckProvider.of(new ProfileViewModelFactory(appComponent.schedulerProvider, appComponent.deeplinkProvider, appComponent.profileAnalyticsProvider, appComponent.blockedUsersProvider, this.followingRepositoryProvider, this.followersRepositoryProvider, this.profileStatsFactory, this.subscriptionsFactory, appComponent.profileRepositoryProvider, appComponent.contextDispatchersProvider, appComponent.shareFactory, appComponent.bottomNavigatorProvider, appComponent.profileNavigatorProvider, appComponent.mainNavigatorProvider, appComponent.bottomSheetProvider, appComponent.reportNavigatorProvider, appComponent.authNavigationUseCaseProvider, appComponent.featureToggleProvider, this.complaintsFactory, appComponent.resourceResolverProvider, this.settingsFactory));

      // profile threads
      // The deletion notices the tabs send and the replies tab hears, one channel for the component.
      this.contentDeletionNotifyProvider = single(ContentDeletionNotifyRepository::new);
      this.threadsStateProvider = single(ProfileThreadsSnapshotRepository::new);
      // One instance is shared by the threads, repeats and bookmarks loader factories.
      this.contentBookmarkFactory = single(() -> new ProfileRepository2Impl(appComponent.contentProvider.get(), appComponent.bookmarkProvider.get()));
      // The loader and the repository on the next line both read threadsStateProvider.
      this.threadsLoaderFactory = single(() -> new ProfileThreadsInteractor(this.threadsStateProvider.get(), this.contentBookmarkFactory.get(), this.contentDeletionNotifyProvider.get()));
      this.threadsRepositoryProvider = single(() -> new PagingProcessorRepository(appComponent.contentProvider.get(), this.threadsStateProvider.get()));
      // A view model is built anew for each screen that asks: a cleared one is never handed out again.
      this.profileThreadsViewModelProvider = () -> new ProfileThreadsViewModel(this.threadsLoaderFactory.get(), new PagingProcessorInteractor(this.threadsRepositoryProvider.get()), appComponent.profileRepositoryProvider.get(), appComponent.mainNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), appComponent.profileAnalyticsProvider.get());
      this.supportViewModelProvider = () -> new SupportViewModel(appComponent.deviceStorageProvider.get());

      // profile repeats
      this.repeatsStateProvider = single(ProfileRepeatsSnapshotRepository::new);
      // Same pattern as threads. The repeats view model also hears contentDeletionNotifyProvider.
      this.repeatsLoaderFactory = single(() -> new ProfileRepeatsInteractor(this.repeatsStateProvider.get(), this.contentBookmarkFactory.get(), this.contentDeletionNotifyProvider.get()));
      this.repeatsRepositoryProvider = single(() -> new ProfileRepeatsSnapshotProvider(appComponent.contentProvider.get(), this.repeatsStateProvider.get()));
      this.profileRepeatsViewModelProvider = () -> new ProfileRepeatsViewModel(this.repeatsLoaderFactory.get(), new PagingControllerImpl(this.repeatsRepositoryProvider.get()), appComponent.profileRepositoryProvider.get(), this.contentDeletionNotifyProvider.get(), appComponent.mainNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), (MainTabsNavigationUseCase) appComponent.mediaSessionBinding.get(), appComponent.profileAnalyticsProvider.get());

      // profile bookmarks
      this.bookmarksStateProvider = single(ProfileBookmarksSnapshotRepository::new);
      // Unlike threads and repeats, the bookmarks loader takes the content repository as its third
      // argument. Its repository reads bookmarkProvider instead of contentProvider.
      this.bookmarksLoaderFactory = single(() -> new ProfileBookmarksInteractor(this.bookmarksStateProvider.get(), this.contentBookmarkFactory.get(), (ContentRepository) appComponent.contentBadgesBinding.get()));
      this.bookmarksRepositoryProvider = single(() -> new ProfileBookmarksProvider(appComponent.bookmarkProvider.get(), this.bookmarksStateProvider.get()));
      this.bookmarksViewModelProvider = () -> new BookmarksViewModel(this.bookmarksLoaderFactory.get(), new PagingProcessorDispatcher(this.bookmarksRepositoryProvider.get()), appComponent.profileRepositoryProvider.get(), appComponent.mainNavigatorProvider.get(), appComponent.profileNavigatorProvider.get(), (BottomNavigator) appComponent.bottomNavigatorProvider.get(), (MainTabsNavigationUseCase) appComponent.mediaSessionBinding.get(), appComponent.profileAnalyticsProvider.get());

      // shared feed dependencies
      this.feedStateProvider = SingleCheckProvider.of(FeedStateFactory.Holder.INSTANCE);
      // feedStateProvider is passed to all three feed repositories, feedActionsFactory,
      // feedShareFactory, feedContentBundle and feedWorkerDependencies.
      this.threadsFeedRepositoryProvider = SingleCheckProvider.of(new TripleDependencyFactory(appComponent.contentProvider, appComponent.repositoryFactory, this.feedStateProvider, 8));
      this.threadsFeedFactory = new SingleDependencyFactory(this.threadsFeedRepositoryProvider, 22);
      this.feedActionsFactory = FeedActionsFactory.create(appComponent.badgesProvider, this.feedStateProvider, appComponent.repositoryFactory, appComponent.contextDispatchersProvider, appComponent.contentSyncProvider, this.settingsFactory, appComponent.schedulerProvider, appComponent.feedConfigBundle, appComponent.playerPoolProvider, appComponent.featureToggleProvider, appComponent.appContextProvider);
      this.contentDeletionFactory = PairDependencyFactory.forContent(appComponent.repositoryFactory, appComponent.contentProvider);
      this.feedEventsProvider = SingleCheckProvider.of(FeedEventsFactory.Holder.INSTANCE);
      // Needs feedActionsFactory, contentDeletionFactory and feedEventsProvider from the lines
      // above.
      this.feedItemFactory = SixDependencyFactory.create(this.feedActionsFactory, this.contentDeletionFactory, appComponent.repositoryFactory, this.feedEventsProvider, appComponent.likesProvider, appComponent.shareSheetProvider);
      this.feedShareFactory = FeedShareFactory.create(this.feedStateProvider, appComponent.likesProvider, appComponent.shareSheetProvider, appComponent.repositoryFactory);
      this.feedContentBundle = DependencyBundle.of(TripleDependencyFactory.ofContent(appComponent.contentProvider, appComponent.repositoryFactory, this.feedStateProvider));
      this.feedWorkerDependencies = WorkerDependencies.create(appComponent.badgesProvider, this.feedStateProvider, appComponent.shareSheetProvider, appComponent.downloadsProvider, appComponent.likesProvider, appComponent.playerPoolProvider, this.feedEventsProvider, appComponent.downloadManagerProvider, appComponent.featureToggleProvider, appComponent.permissionsProvider);
      this.feedPreferencesBundle = DependencyBundle.from(appComponent.feedPreferencesProvider);

      // profile threads feed
      this.profileThreadsFeedViewModelProvider = DoubleCheckProvider.of(new FeedViewModelFactory(this.threadsFeedFactory, this.feedItemFactory, appComponent.feedHeaderBundle, this.feedActionsFactory, this.feedShareFactory, this.feedContentBundle, this.feedWorkerDependencies, appComponent.feedFooterBundle, appComponent.feedConfigBundle, appComponent.schedulerProvider, this.feedPreferencesBundle, appComponent.feedMenuFactory, appComponent.shareFactory, appComponent.videoAnalyticsProvider, appComponent.feedAnalyticsProvider, appComponent.mainNavigatorProvider, appComponent.profileNavigatorProvider, appComponent.discoverFeedNavigationProvider, appComponent.hashTagFeedNavigationProvider, appComponent.authNavigationUseCaseProvider, appComponent.bookmarkSavedUseCaseProvider, appComponent.deeplinkProvider, appComponent.featureToggleProvider, appComponent.profileAnalyticsProvider, this.settingsFactory, 3));

      // profile repeats feed
      this.repeatsFeedRepositoryProvider = SingleCheckProvider.of(new TripleDependencyFactory(appComponent.contentProvider, appComponent.repositoryFactory, this.feedStateProvider, 7));
      // The argument list matches the threads feed view model except for the first factory and the
      // last argument. When adding a dependency, keep all three feed lists in step.
      this.profileFeedRepeatsViewModelProvider = DoubleCheckProvider.of(new FeedViewModelFactory(new SingleDependencyFactory(this.repeatsFeedRepositoryProvider, 19), this.feedItemFactory, appComponent.feedHeaderBundle, this.feedActionsFactory, this.feedShareFactory, this.feedContentBundle, this.feedWorkerDependencies, appComponent.feedFooterBundle, appComponent.feedConfigBundle, appComponent.schedulerProvider, this.feedPreferencesBundle, appComponent.feedMenuFactory, appComponent.shareFactory, appComponent.videoAnalyticsProvider, appComponent.feedAnalyticsProvider, appComponent.mainNavigatorProvider, appComponent.profileNavigatorProvider, appComponent.discoverFeedNavigationProvider, appComponent.hashTagFeedNavigationProvider, appComponent.authNavigationUseCaseProvider, appComponent.bookmarkSavedUseCaseProvider, appComponent.deeplinkProvider, appComponent.featureToggleProvider, appComponent.profileAnalyticsProvider, this.settingsFactory, 2));

      // profile bookmarks feed
      this.bookmarksFeedRepositoryProvider = SingleCheckProvider.of(new TripleDependencyFactory(appComponent.bookmarkApiProvider, appComponent.repositoryFactory, this.feedStateProvider, 6));
      // Reads bookmarkApiProvider where the threads and repeats feed repositories read
      // contentProvider.
      this.profileBookmarksFeedViewModelProvider = DoubleCheckProvider.of(new FeedViewModelFactory(new SingleDependencyFactory(this.bookmarksFeedRepositoryProvider, 17), this.feedItemFactory, appComponent.feedHeaderBundle, this.feedActionsFactory, this.feedShareFactory, this.feedContentBundle, this.feedWorkerDependencies, appComponent.feedFooterBundle, appComponent.feedConfigBundle, appComponent.schedulerProvider, this.feedPreferencesBundle, appComponent.feedMenuFactory, appComponent.shareFactory, appComponent.videoAnalyticsProvider, appComponent.feedAnalyticsProvider, appComponent.mainNavigatorProvider, appComponent.profileNavigatorProvider, appComponent.discoverFeedNavigationProvider, appComponent.hashTagFeedNavigationProvider, appComponent.authNavigationUseCaseProvider, appComponent.bookmarkSavedUseCaseProvider, appComponent.deeplinkProvider, appComponent.featureToggleProvider, appComponent.profileAnalyticsProvider, this.settingsFactory, 1));

      this.videoPlayerViewModelFactory = () -> new VideoPlayerViewModel(appComponent.mainNavigatorProvider.get());
      TripleDependencyFactory bookmarkActionsFactory = TripleDependencyFactory.ofBookmarks(appComponent.bookmarkApiProvider, appComponent.repositoryFactory, appComponent.bookmarkSavedUseCaseProvider);
      // Uses complaintsFactory, so it must stay below its assignment.
      this.videoMenuViewModelFactory = ComponentFactory3.create(appComponent.deeplinkProvider, appComponent.videoAnalyticsProvider, bookmarkActionsFactory, appComponent.profileUseCaseProvider, appComponent.contentSyncProvider, appComponent.authNavigationUseCaseProvider, appComponent.schedulerProvider, this.complaintsFactory, appComponent.loggerProvider);
   }

   /**
    * Each injected fragment gets its own ViewModelFactory. The providers inside it are shared.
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

   @Override
   public final void inject(DebugMenuFragment fragment) {
      // This fragment gets only the feature toggle, with no view model factory.
      fragment.featureToggle = this.appComponent.featureToggleProvider.get();
   }

   /**
    * Builds a new map on every call. The expected size of 13 equals the number of put calls.
    * Guava's build() throws on a repeated key, so each view model class may appear once. Splash
    * and feed replies come from appComponent, and the rest from this component.
    */
   public final ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(ImmutableMap.builderWithExpectedSize(13).put(SplashViewModel.class, this.appComponent.splashViewModelProvider).put(FeedRepliesViewModel.class, this.appComponent.preloadViewModelProvider).put(EditProfileViewModel.class, this.editProfileViewModelProvider).put(ProfileViewModel.class, this.profileViewModelProvider).put(ProfileThreadsViewModel.class, this.profileThreadsViewModelProvider).put(SupportViewModel.class, this.supportViewModelProvider).put(ProfileRepeatsViewModel.class, this.profileRepeatsViewModelProvider).put(BookmarksViewModel.class, this.bookmarksViewModelProvider).put(ProfileThreadsFeedViewModel.class, this.profileThreadsFeedViewModelProvider).put(ProfileFeedRepeatsViewModel.class, this.profileFeedRepeatsViewModelProvider).put(ProfileBookmarksFeedViewModel.class, this.profileBookmarksFeedViewModelProvider).put(VideoPlayerViewModel.class, this.videoPlayerViewModelFactory).put(VideoMenuViewModel.class, this.videoMenuViewModelFactory).build());
   }

   @Override
   public final void inject(ProfileBookmarksFragment fragment) {
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(SupportActivity.Dependencies dependencies) {
      dependencies.viewModelFactory = this.createViewModelFactory();
      // The repository instance is taken at inject time rather than as a provider.
      dependencies.profileRepository = this.appComponent.deviceStorageProvider.get();
   }

   @Override
   public final void inject(ProfileFeedThreadsFragment fragment) {
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
      fragment.viewModelFactory = this.createViewModelFactory();
   }

   @Override
   public final void inject(EmptyOriginalsComponent component) {
      // The navigator is fetched when inject runs.
      component.mainNavigator = this.appComponent.mainNavigatorProvider.get();
      FeatureToggle featureToggle = this.appComponent.featureToggleProvider.get();
   }

   private static <T> DependencyProvider<T> single(javax.inject.Provider<T> provider) {
      return DoubleCheck.provider(provider)::get;
   }
}
