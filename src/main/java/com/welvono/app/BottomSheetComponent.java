/*
 * Injects view model factories into the two test bottom-sheet fragments. The constructor builds
 * the result handler provider first, then two view model providers that each draw their handler
 * from it. Each inject call then builds a new ViewModelFactory that maps view model classes to
 * providers, two of them taken from the parent application component.
 */
package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragmentDialog;
import com.welvono.modules.bottomsheet.core.ui.TestParentBottomSheetFragment;
import com.google.common.collect.ImmutableMap;

public final class BottomSheetComponent implements ComponentInjector {
    public final ApplicationComponent parent;
    public DependencyProvider<ResultObserver> sheetProvider;
    public DependencyProvider<BaseViewModel> parentSheetProvider;
    public DependencyProvider<BaseViewModel> dialogProvider;

    /**
     * Built anew on each call, but the providers it holds are this component's fields, so every
     * fragment injected by one component gets the same providers.
     */
    public final ViewModelFactory buildViewModelFactory() {
        return new ViewModelFactory(
                ImmutableMap.<Class<?>, DependencyProvider<?>>of(
                        SplashViewModel.class, parent.splashViewModelProvider,
                        FeedRepliesViewModel.class, parent.preloadViewModelProvider,
                        TestDialogViewModel.class, parentSheetProvider,
                        BottomSheetViewModel.class, dialogProvider));
    }


    /**
     * sheetProvider must be assigned first. Both view model providers below are built on it,
     * around the test sheets' result repository.
     */
    public BottomSheetComponent(ApplicationComponent applicationComponent) {
        this.parent = applicationComponent;
        this.sheetProvider = ScopedProvider.wrap(() -> new BottomSheetResultHandler(new TestBottomSheetResultRepository()));
        // Captured as a local so each lambda keeps the provider it was built with, not whatever
        // sheetProvider holds when get() later runs.
        DependencyProvider<ResultObserver> sheetLocal = sheetProvider;
        this.parentSheetProvider = ScopedProvider.wrap(() -> new TestDialogViewModel(sheetLocal.get()));
        DependencyProvider<ResultObserver> sheetLocal2 = sheetProvider;
        this.dialogProvider = ScopedProvider.wrap(() -> new BottomSheetViewModel(sheetLocal2.get()));
    }

    @Override
    public final void inject(TestBottomSheetFragmentDialog fragment) {
        fragment.viewModelFactory = buildViewModelFactory();
    }

    @Override
    public final void inject(TestParentBottomSheetFragment fragment) {
        fragment.viewModelFactory = buildViewModelFactory();
        // Of the two fragments, only the parent sheet receives a navigator.
        fragment.navigator = parent.bottomSheetNavigatorProvider.get();
    }
}
