package com.welvono.app;

import com.welvono.chipz.ui.createpost.CreatePostActionHandler;
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet;
import com.welvono.chipz.ui.splash.SplashScreenViewModel;
import com.welvono.chipz.ui.tab.TabsFragment;
import com.welvono.chipz.ui.tab.TabsViewModel;
import com.welvono.chipz.ui.web.WebViewFragment;
import com.welvono.modules.network.NetworkListener;
import com.welvono.modules.network.di.NetworkModule_ProvideUsersFactory;
import com.welvono.platform.services.apis.Subscriptions;
import com.google.common.collect.ImmutableMap;

/**
 * Injects screen dependencies from appComponent. It builds two view-model providers once and
 * shares them with every factory it creates.
 */
public final class UiComponent implements WebViewFragmentComponent, CreatePostInjector {
    public final ApplicationComponent appComponent;
    public DependencyProvider<SplashViewModel> splashViewModelProvider;
    public DependencyProvider<SplashViewModel> createPostViewModelProvider;

    public UiComponent(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
        // Local names follow the declared types, not the appComponent fields they come from. For
        // example, networkListener reads usersInteractorProvider.
        DependencyProvider<SubscriptionConfigsDataSource> subscriptionConfigsDataSource = appComponent.addSubscriptionViewModelProvider;
        ConfigsFactory configsFactory = new ConfigsFactory(subscriptionConfigsDataSource, 0);
        DependencyProvider<MainNavigator> mainNavigator = appComponent.represseProvider;
        NetworkModule_ProvideUsersFactory usersFactory = appComponent.repliesProvider;
        DependencyProvider<Subscriptions> subscriptions = appComponent.subscriptionsProvider;
        DependencyProvider<UserDataStore> userDataStore = appComponent.userDataStoreProvider;
        DependencyProvider<Repository> repository = appComponent.createPostViewModelProvider;
        DependencyProvider<MediaInteractor> mediaInteractor = appComponent.mediaInteractorProvider;
        MultiDependencyFactory interactorFactory = new MultiDependencyFactory(mainNavigator, usersFactory, subscriptions, userDataStore, repository, mediaInteractor, subscriptions, 1);
        DependencyProvider<SessionState> sessionState = appComponent.sessionStateProvider;
        DualDependencyFactory sessionFactory = new DualDependencyFactory(sessionState, interactorFactory, 14);
        DependencyProvider<IdFactory> idFactory = appComponent.idFactoryProvider;
        StaticFactory staticFactory = StaticFactory.Holder.INSTANCE;
        DependencyProvider<AccountStore> accountStore = appComponent.accountStoreProvider;
        ContextFactory contextFactory = appComponent.contextFactory;
        DependencyProvider<PushHandler> pushHandler = appComponent.pushHandlerProvider;
        ScreenUtilsFactory uiUtils = appComponent.uiUtilsProvider;
        DependencyProvider<EventTracker> eventTracker = appComponent.eventTrackerProvider;
        DependencyProvider<LocalCache> localCache = appComponent.localCacheProvider;
        DependencyProvider<NetworkListener> networkListener = appComponent.usersInteractorProvider;
        DependencyProvider<ReactionsInteractor> reactionsInteractor = appComponent.reactionsInteractorProvider;
        SubscriptionsInteractor subscriptionsInteractor = appComponent.subscriptionsInteractorProvider;
        ScreenUtilsFactory screenUtils = appComponent.screenUtilsProvider;
        // Despite its name, this provider is the one registered for TabsViewModel in
        // createViewModelFactory.
        this.splashViewModelProvider = SingletonProviders.of(new TabsDependencyFactory(idFactory, configsFactory, staticFactory, accountStore, contextFactory, pushHandler, uiUtils, eventTracker, sessionFactory, localCache, networkListener, reactionsInteractor, subscriptionsInteractor, screenUtils, 0));
        DependencyProvider<LocalCache> createPostLocalCache = appComponent.localCacheProvider;
        DependencyProvider<ReactionsInteractor> createPostReactionsInteractor = appComponent.reactionsInteractorProvider;
        // This provider is registered for CreatePostActionHandler.
        this.createPostViewModelProvider = SingletonProviders.of(new DualDependencyFactory(createPostLocalCache, createPostReactionsInteractor, 1));
    }

    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(WebViewFragment webViewFragment) {
        // The providers are read at injection time, so each call takes whatever they supply at
        // that moment.
        webViewFragment.settingsHelper = this.appComponent.idFactoryProvider.get();
        webViewFragment.converter = this.appComponent.localCacheProvider.get();
    }

    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(CreatePostBottomSheet createPostBottomSheet) {
        // Each injection builds a new ViewModelFactory, but all of them share the providers held
        // by this component.
        createPostBottomSheet.viewModelFactory = createViewModelFactory();
    }

    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(TabsFragment tabsFragment) {
        tabsFragment.viewModelFactory = createViewModelFactory();
        tabsFragment.answerButtonTooltipInteractor = this.appComponent.searchRouterProvider.get();
        tabsFragment.bottomNavigationFragmentManager = this.appComponent.factoryProvider.get();
        tabsFragment.bottomNavigationRouter = this.appComponent.currentScreenProvider.get();
        tabsFragment.bottomNavigationRouterFactory = this.appComponent.bottomNavigationGestureObserverProvider.get();
        tabsFragment.tooltipDismissCallback = this.appComponent.localCacheProvider.get();
        tabsFragment.tabsCache = this.appComponent.froyoProvider.get();
        tabsFragment.idFactory = this.appComponent.idFactoryProvider.get();
        tabsFragment.tabsStore = this.appComponent.idProvider.get();
        tabsFragment.navigationState = this.appComponent.navigationStateProvider.get();
        // screenConfig comes from a direct call on appComponent, not from a provider.
        tabsFragment.screenConfig = this.appComponent.provideScreenConfig();
    }

    public final ViewModelFactory createViewModelFactory() {
        // ImmutableMap.of throws on a duplicate key or a null value. Each class may appear once,
        // and both fields must already be set. Later reassignments of the public fields reach only
        // factories created afterward.
        return new ViewModelFactory(ImmutableMap.of(SplashScreenViewModel.class, this.appComponent.splashNavigatorProvider, FeedRepliesViewModel.class, this.appComponent.repliesViewModelProvider, TabsViewModel.class, this.splashViewModelProvider, CreatePostActionHandler.class, this.createPostViewModelProvider));
    }
}
