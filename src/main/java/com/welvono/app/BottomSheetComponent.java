package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragmentDialog;
import com.welvono.modules.bottomsheet.core.ui.TestParentBottomSheetFragment;
import com.google.common.collect.ImmutableMap;

/**
 * Injects the test bottom sheet dialog and its parent fragment. Both get view model factories
 * built from the parent component's providers.
 */
public final class BottomSheetComponent implements ComponentInjector {
    public final ApplicationComponent parent;
    public DependencyProvider<ResultObserver> sheetProvider;
    public DependencyProvider<BaseViewModel> parentSheetProvider;
    public DependencyProvider<BaseViewModel> dialogProvider;

    /**
     * Builds a new factory on each call, covering the parent's splash and feed-replies view models
     * and the two sheet view models.
     */
    public final ViewModelFactoryMap buildViewModelFactory() {
        return new ViewModelFactoryMap(
                ImmutableMap.of(
                        SplashViewModel.class, parent.splashViewModelProvider,
                        FeedRepliesViewModel.class, parent.feedRepliesViewModelProvider,
                        TestDialogViewModel.class, parentSheetProvider,
                        BottomSheetViewModel.class, dialogProvider));
    }


    /**
     * sheetProvider must be assigned first. Both view model providers below are built on it,
     * around the parent's bottomSheetResultProvider.
     */
    public BottomSheetComponent(ApplicationComponent applicationComponent) {
        this.parent = applicationComponent;
        this.sheetProvider = ProviderUtil.provide(new DependencyBundle(applicationComponent.bottomSheetResultProvider, 15));
        DependencyProvider<ResultObserver> sheetLocal = sheetProvider;
        this.parentSheetProvider = ProviderUtil.provide(new DependencyBundle(sheetLocal, 16));
        DependencyProvider<ResultObserver> sheetLocal2 = sheetProvider;
        this.dialogProvider = ProviderUtil.provide(new DependencyBundle(sheetLocal2, 17));
    }

    @Override
    public final void inject(TestBottomSheetFragmentDialog fragment) {
        fragment.viewModelFactory = buildViewModelFactory();
    }

    @Override
    public final void inject(TestParentBottomSheetFragment fragment) {
        // Unlike the dialog, the parent fragment also receives a navigator, fetched at injection
        // time.
        fragment.viewModelFactory = buildViewModelFactory();
        fragment.navigator = parent.bottomSheetNavigatorProvider.get();
    }
}
