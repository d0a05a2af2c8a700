/*
 * Dependency component for feed screens that builds view models and use cases from providers held
 * on the parent ApplicationComponent. Two view model providers are lambdas built in the
 * constructor. They are joined with two parent providers in a class-keyed map inside
 * ViewModelFactory. The inject methods write dependencies straight into fields of services,
 * receivers, bottom sheets and a dialog. Two private helpers construct a new object on every call;
 * the other two return what the parent's provider gives.
 */
package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.modules.feed.core.DownloadCompletedBroadcastReceiver;
import com.welvono.modules.feed.core.DownloadService;
import com.welvono.modules.feed.core.ui.StartThreadBottomSheet;
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintCommentsFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintContentFactory;
import com.welvono.modules.network.di.NetworkModule_ProvideComplaintUsersFactory;
import com.google.common.collect.ImmutableMap;

public final class FeedComponent implements ComponentInjector2 {

    /**
     * Source of every shared provider; this component keeps no providers of its own except the two
     * fields below.
     */
    public final ApplicationComponent parentComponent;

    // Despite the field name, this serves VideoPlayerViewModel (the start-thread sheet's).
    public DependencyProvider<BaseViewModel> sessionProvider;

    // The commentsProvider field serves VideoMenuViewModel in the view model map.
    public DependencyProvider<BaseViewModel> commentsProvider;

    public FeedComponent(ApplicationComponent parentComponent) {
        this.parentComponent = parentComponent;
        // Each get builds a new view model, reading the parent's providers at that moment.
        sessionProvider = () -> new VideoPlayerViewModel(parentComponent.mainNavigatorProvider.get());
        // Nine arguments in constructor order. The last one casts the value of feedErrorBinding to
        // ActiveBottomSheetUseCase, which throws ClassCastException at run time if the binding
        // returns another type.
        commentsProvider = () -> new VideoMenuViewModel(
                parentComponent.shortLinkResolverProvider.get(),
                parentComponent.videoAnalyticsProvider.get(),
                threadBookmarkUseCase(),
                answerButtonTooltipInteractor(),
                contentDownloadUseCase(),
                parentComponent.dialogFlowCoordinatorProvider.get(),
                parentComponent.profileRepositoryProvider.get(),
                complaintAlertInteractor(),
                (ActiveBottomSheetUseCase) parentComponent.feedErrorBinding.get());
    }

    /**
     * Builds a new factory and map on every call. The map has four entries keyed by view model
     * class, and ImmutableMap.of rejects a duplicate key.
     */
    public final ViewModelFactory buildViewModelMap() {
        return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>of(SplashViewModel.class, parentComponent.splashViewModelProvider, FeedRepliesViewModel.class, parentComponent.preloadViewModelProvider, VideoPlayerViewModel.class, sessionProvider, VideoMenuViewModel.class, commentsProvider));
    }

    private ContentDownloadUseCase contentDownloadUseCase() {
        // The binding's value is cast here, so a type mismatch throws at this point.
        return (ContentDownloadUseCase) parentComponent.contentDownloaderBinding.get();
    }

    private ThreadBookmarkUseCase threadBookmarkUseCase() {
        // New repository per call, built from the bookmark provider, the content badges binding
        // cast to ContentRepository, and the saved bookmark provider.
        return new BookmarkSavedRepository(parentComponent.bookmarkProvider.get(), (ContentRepository) parentComponent.contentBadgesBinding.get(), parentComponent.bookmarkSavedProvider.get());
    }

    private AnswerButtonTooltipInteractor answerButtonTooltipInteractor() {
        return parentComponent.answerButtonTooltipProvider.get();
    }

    private ComplaintAlertInteractor complaintAlertInteractor() {
        // Creates the three complaint network services through the network module factories with
        // the shared OkHttp holder, then a new presenter, on every call.
        return new ComplaintAlertPresenter(AppModuleProvider.applicationContext(parentComponent.applicationModule), new ComplaintsRepository(
                NetworkModule_ProvideComplaintContentFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder).get(),
                NetworkModule_ProvideComplaintUsersFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder).get(),
                NetworkModule_ProvideComplaintCommentsFactory.create(parentComponent.networkModule, parentComponent.okHttpClientHolder).get()
        ), parentComponent.imageLoaderFactoryProvider.get(), parentComponent.mainNavigatorProvider.get(), parentComponent.resourceResolverProvider.get());
    }

    @Override
    public final void injectDownloadService(DownloadService downloadService) {
        downloadService.contentDownloadUseCase = contentDownloadUseCase();
    }

    @Override
    public final void injectDownloadCompletedReceiver(DownloadCompletedBroadcastReceiver ctx) {
        ctx.contentDownloadUseCase = contentDownloadUseCase();
    }

    @Override
    public final void injectVideoMenuBottomSheet(VideoMenuBottomSheet videoMenuBottomSheet) {
        // Each bottom sheet gets its own factory instance from buildViewModelMap.
        videoMenuBottomSheet.viewModelFactory = buildViewModelMap();
    }

    @Override
    public final void injectStartThreadBottomSheet(StartThreadBottomSheet startThreadBottomSheet) {
        startThreadBottomSheet.viewModelFactory = buildViewModelMap();
    }

    @Override
    public final void injectFeedShareDialog(FeedShareDialog feedShareDialog) {
        // The dialog gets its own bookmark use case and complaint interactor, separate from those
        // built for VideoMenuViewModel.
        feedShareDialog.contentDownloadUseCase = contentDownloadUseCase();
        feedShareDialog.threadBookmarkUseCase = threadBookmarkUseCase();
        feedShareDialog.authLocalDataSource = parentComponent.profileRepositoryProvider.get();
        // The same provider fills both the auth navigation field and the navigation field.
        feedShareDialog.authNavigationUseCase = parentComponent.dialogFlowCoordinatorProvider.get();
        feedShareDialog.navigationUseCase = parentComponent.dialogFlowCoordinatorProvider.get();
        feedShareDialog.answerButtonTooltipInteractor = answerButtonTooltipInteractor();
        feedShareDialog.complaintAlertInteractor = complaintAlertInteractor();
        feedShareDialog.deeplinkInteractor = parentComponent.shortLinkResolverProvider.get();
        feedShareDialog.videoAnalytics = parentComponent.videoAnalyticsProvider.get();
    }
}
