package com.welvono.app;

import com.welvono.features.search.presentation.ui.tags.SearchTagsViewModel;
import com.welvono.modules.feed.core.DownloadCompletedBroadcastReceiver;
import com.welvono.modules.feed.core.DownloadService;
import com.welvono.modules.feed.core.ui.FeedRepliesDialog;
import com.welvono.modules.feed.core.ui.StartThreadBottomSheet;
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintUsersFactory;
import com.google.common.collect.ImmutableMap;

/**
 * Child component that takes every dependency from the parent component and injects the feed
 * screens and services.
 */
public final class FeedComponent implements ComponentInjector2 {

    public final ApplicationComponent parentComponent;

    public ServiceFactory2 usersProvider;

    public NetworkModule_ProvideComplaintContentFactory contentProvider;

    public ComponentFactory3 commentsProvider;

    public ProviderWrapper sessionProvider;

    public NetworkModule_ProvideComplaintUsersFactory usersProvider3;

    public FeedComponent(ApplicationComponent parentComponent) {
        this.parentComponent = parentComponent;
        sessionProvider = ProviderWrapper.of(parentComponent.sessionProvider);
        // Despite the field name, this is built with createForBookmarks from the bookmark
        // providers.
        usersProvider = ServiceFactory2.createForBookmarks(parentComponent.bookmarkApiProvider, parentComponent.repositoryFactory, parentComponent.bookmarkSavedProvider);
        contentProvider = NetworkModule_ProvideComplaintContentFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        usersProvider3 = NetworkModule_ProvideComplaintUsersFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        // This local variable shadows the commentsProvider field. The field is assigned below from
        // ComponentFactory3 instead.
        NetworkModule_ProvideComplaintCommentsFactory commentsProvider = NetworkModule_ProvideComplaintCommentsFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder);
        // Combines the three complaint factories. It feeds only the coordinator below.
        ServiceFactory2 complaintProvider = ServiceFactory2.createForComplaints(contentProvider, usersProvider3, commentsProvider);

        ComplaintCoordinatorFactory complaintCoordinatorProvider = ComplaintCoordinatorFactory.create(parentComponent.appSettingsProvider, complaintProvider, parentComponent.reactionsProvider, parentComponent.sessionProvider, parentComponent.resourceResolverProvider);
        // The commentsProvider field ends up serving VideoMenuViewModel in the view model map.
        this.commentsProvider = ComponentFactory3.create(parentComponent.analyticsInteractorProvider, parentComponent.videoAnalyticsProvider, usersProvider, parentComponent.answerButtonTooltipProvider, parentComponent.threadsProvider, parentComponent.sessionInteractorProvider, parentComponent.retrofitProvider, complaintCoordinatorProvider, parentComponent.feedCacheProvider);
    }

    /**
     * Builds a new map on each call, so every injected screen gets its own factory.
     * VideoPlayerViewModel is mapped to sessionProvider. ImmutableMap.of throws if two keys are
     * equal.
     */
    public final ViewModelMap buildViewModelMap() {
        return new ViewModelMap(ImmutableMap.of(SearchTagsViewModel.class, parentComponent.searchTagsViewModelProvider, FeedRepliesViewModel.class, parentComponent.feedRepliesViewModelProvider, VideoPlayerViewModel.class, sessionProvider, VideoMenuViewModel.class, commentsProvider));
    }

    @Override
    public final void injectDownloadService(DownloadService downloadService) {
        // A new interactor is created for each injection, over the repository from the provider.
        downloadService.contentDownloadUseCase = new ContentDownloadInteractor(parentComponent.downloadRepositoryProvider.get());
    }

    @Override
    public final void injectDownloadCompletedReceiver(DownloadCompletedBroadcastReceiver ctx) {
        ctx.contentDownloadUseCase = new ContentDownloadInteractor(parentComponent.downloadRepositoryProvider.get());
    }

    // The replies dialog asks for InjectionComponent (FeedRepliesComponent) instead; this stays a
    // plain method of this component.
    public final void injectFeedRepliesDialog(FeedRepliesDialog feedRepliesDialog) {
        feedRepliesDialog.viewModelFactory = buildViewModelMap();
    }

    @Override
    public final void injectVideoMenuBottomSheet(VideoMenuBottomSheet videoMenuBottomSheet) {
        videoMenuBottomSheet.viewModelFactory = buildViewModelMap();
    }

    @Override
    public final void injectStartThreadBottomSheet(StartThreadBottomSheet startThreadBottomSheet) {
        startThreadBottomSheet.viewModelFactory = buildViewModelMap();
    }

    @Override
    public final void injectFeedShareDialog(FeedShareDialog feedShareDialog) {
        feedShareDialog.analyticsInteractor = parentComponent.analyticsInteractorProvider.get();
        feedShareDialog.videoAnalytics = parentComponent.videoAnalyticsProvider.get();
        // The returned value is discarded; only any side effect of the get call remains.
        parentComponent.feedStateProvider.get();
        // The content repository and the feed database handle are created anew for this dialog.
        feedShareDialog.threadBookmarkUseCase = new BookmarkSavedRepository(
                parentComponent.bookmarkApiProvider.get(),
                new ContentRepositoryImpl(parentComponent.badgesProvider.get(),
                        ModuleProvider2.provideFeedDatabase(parentComponent.platformModule, ContextProvider.provide(parentComponent.applicationModule)),
                        parentComponent.contentApiProvider.get()),
                parentComponent.bookmarkSavedProvider.get()
        );
        // bookmarkCallback and completionCallback both come from retrofitProvider.get(). Whether
        // they are one instance depends on that provider's scope.
        feedShareDialog.bookmarkCallback = parentComponent.retrofitProvider.get();
        feedShareDialog.answerButtonTooltipInteractor = parentComponent.answerButtonTooltipProvider.get();
        feedShareDialog.contentDownloadUseCase = new ContentDownloadInteractor(parentComponent.downloadRepositoryProvider.get());
        feedShareDialog.sessionInteractor = parentComponent.sessionInteractorProvider.get();
        feedShareDialog.completionCallback = parentComponent.retrofitProvider.get();
        // The complaint services are built directly here, with each okHttpClientHolder.get() cast
        // to ApiClient. The factories held in fields are not used.
        feedShareDialog.complaintAlert = new ComplaintAlertPresenter(ContextProvider.provide(parentComponent.applicationModule), new ComplaintsRepository(
                NetworkModule_ProvideComplaintContentFactory.provideComplaintContent(parentComponent.networkModule, (ApiClient) parentComponent.okHttpClientHolder.get()),
                NetworkModule_ProvideComplaintUsersFactory.provideComplaintUsers(parentComponent.networkModule, (ApiClient) parentComponent.okHttpClientHolder.get()),
                NetworkModule_ProvideComplaintCommentsFactory.provideComplaintComments(parentComponent.networkModule, (ApiClient) parentComponent.okHttpClientHolder.get())
        ), parentComponent.reactionsProvider.get(), parentComponent.sessionProvider.get(), parentComponent.resourceResolverProvider.get());
    }
}
