/*
 * Injection component that fills the fields of the web view fragment, the create-post bottom sheet
 * and the tabs fragment from a shared ApplicationComponent. It holds two view-model providers of
 * its own. It builds a ViewModelFactory that maps four view-model classes to providers: two from
 * the application component and two from this one. Each inject call that needs a factory builds a
 * new one over the same provider objects.
 */
package com.welvono.app;

import com.welvono.chipz.ui.createpost.CreatePostActionHandler;
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet;
import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.chipz.ui.tab.TabsFragment;
import com.welvono.chipz.ui.tab.TabsViewModel;
import com.welvono.chipz.ui.web.WebViewFragment;
import com.google.common.collect.ImmutableMap;

public final class UiComponent implements WebViewFragmentComponent, CreatePostInjector {
    public final ApplicationComponent appComponent;
    /**
     * The lambda below reads fourteen dependencies from appComponent every time it runs, several
     * of them built with new on each call.
     */
    public DependencyProvider<BaseViewModel> splashViewModelProvider;
    public DependencyProvider<BaseViewModel> createPostViewModelProvider;

    /**
     * Wrapping the lambdas resolves nothing from appComponent by itself; the providers are read
     * only when a lambda is called.
     */
    public UiComponent(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
        // Despite its name, this provider is the one registered for TabsViewModel in
        // createViewModelFactory: the tabs' view model over the graph's bindings, one per component.
        this.splashViewModelProvider = ScopedProvider.wrap(() -> new TabsViewModel(
                appComponent.profileRepositoryProvider.get(),
                new GetMinAndroidVersionUseCase(appComponent.configsDataSourceProvider.get()),
                new StorageUsageHelper(),
                (AnalyticsTracker) appComponent.analyticsLoggersProvider.get(),
                (RegisterDeviceUseCase) appComponent.authApiBinding.get(),
                appComponent.notificationsInteractorProvider.get(),
                (AppStartUseCase) appComponent.settingsBinding.get(),
                new AppStartParams(appComponent.analyticsLoggersProvider.get()),
                appComponent.deviceInfoProvider.get(),
                appComponent.mainNavigatorProvider.get(),
                appComponent.networkListenerProvider.get(),
                appComponent.featureToggleProvider.get(),
                appComponent.topicsStateProvider.get(),
                (MainTabsNavigationUseCase) appComponent.mediaSessionBinding.get()));
        // CreatePostActionHandler is registered as a view-model key of its own and gets only the
        // main navigator and the feature toggles.
        this.createPostViewModelProvider = ScopedProvider.wrap(() -> new CreatePostActionHandler(
                appComponent.mainNavigatorProvider.get(), appComponent.featureToggleProvider.get()));
    }

    /**
     * Fills two fields straight from application-level providers; this fragment needs no
     * view-model factory.
     */
    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(WebViewFragment webViewFragment) {
        webViewFragment.settingsHelper = this.appComponent.editorSessionProvider.get();
        webViewFragment.converter = this.appComponent.mainNavigatorProvider.get();
    }

    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(CreatePostBottomSheet createPostBottomSheet) {
        // The bottom sheet gets a new factory on each injection.
        createPostBottomSheet.viewModelFactory = createViewModelFactory();
    }

    @Override // com.welvono.app.WebViewFragmentComponent
    public final void inject(TabsFragment tabsFragment) {
        tabsFragment.viewModelFactory = createViewModelFactory();
        // OnboardingStore is built on each injection over the application Context taken from the
        // application module.
        tabsFragment.onboardingDataSource = new OnboardingStore(AppModuleProvider.applicationContext(this.appComponent.applicationModule));
        tabsFragment.authNavigationUseCase = this.appComponent.dialogFlowCoordinatorProvider.get();
        tabsFragment.tabsStore = new TabsStore();
        // The tabs' router is the graph's, the one the profile navigator opens screens on.
        tabsFragment.bottomNavigationRouter = this.appComponent.preferencesStorageProvider.get();
        // This and the objects below are made with new on each injection, so each fragment gets
        // its own, while the values above come from appComponent providers.
        tabsFragment.bottomNavigationRouterFactory = new BottomNavigationRouterFactory();
        tabsFragment.answerButtonTooltipInteractor = this.appComponent.answerButtonTooltipProvider.get();
        tabsFragment.bottomNavigationFragmentManager = new FragmentBackStack();
        tabsFragment.tabsStateHolder = new TabsStateHolder();
        tabsFragment.bottomNavigationConfig = new BottomNavigationConfig();
        tabsFragment.tabsCache = new TabsCache();
        tabsFragment.tabsSettings = new TabsSettings();
    }

    /**
     * ImmutableMap.of throws on a duplicate key, so each class may appear only once.
     * SplashViewModel and FeedRepliesViewModel map to appComponent providers, TabsViewModel and
     * CreatePostActionHandler to this component's.
     */
    public final ViewModelFactory createViewModelFactory() {
        return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>of(SplashViewModel.class, this.appComponent.splashViewModelProvider, FeedRepliesViewModel.class, this.appComponent.preloadViewModelProvider, TabsViewModel.class, this.splashViewModelProvider, CreatePostActionHandler.class, this.createPostViewModelProvider));
    }
}
