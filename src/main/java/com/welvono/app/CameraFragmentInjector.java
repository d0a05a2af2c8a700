package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.features.record.camera.impl.flip.FlipFragment;
import com.welvono.features.record.camera.impl.record.EditPrompterDialog;
import com.welvono.features.record.camera.impl.record.EditPrompterViewModel;
import com.welvono.features.record.camera.impl.record.RecordFragment;
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment;
import com.welvono.features.record.camera.impl.record.RecordViewModel;
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment;
import com.google.common.collect.ImmutableMap;

/**
 * Supplies the camera and record screens with their dependencies from one ApplicationComponent.
 * The providers built in the constructor are shared by every fragment injected through this
 * instance.
 */
public final class CameraFragmentInjector implements RecordFragmentInjector {
  public final ApplicationComponent applicationComponent;
  public DependencyProvider<BaseViewModel> viewModelFactory;
  public ProviderWrapper entityStoreWrapper;
  public DependencyProvider<BaseViewModel> promptFactory;
  public ProviderWrapper ioFactory;
  public DependencyProvider<BaseViewModel> dialogFactory;

  public CameraFragmentInjector(
      ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    // entityStoreWrapper must be assigned before the three factories below that take it as an
    // argument. Otherwise they would receive null.
    this.entityStoreWrapper = new ProviderWrapper(applicationComponent.uploadQueueProvider, 9);
    // This is built once per injector and wrapped with Providers.cached, so every map from
    // viewModelMap() hands out the same provider.
    this.viewModelFactory = Providers.cached(new SwitchProvider(this.entityStoreWrapper, applicationComponent.themesInteractorProvider, 17));
    // ioFactory must exist before promptFactory and dialogFactory, because both are constructed
    // with it.
    this.ioFactory = new ProviderWrapper(applicationComponent.prompterRepositoryProvider, 8);
    this.promptFactory = Providers.cached(new ViewModelProviderFactory(this.entityStoreWrapper, applicationComponent.themesInteractorProvider, ClockProvider.Holder.INSTANCE, new ProviderModule(applicationComponent.appSettingsProvider, 26), applicationComponent.resourceResolverProvider, applicationComponent.mainNavigatorProvider, applicationComponent.retrofitProvider, new ProviderWrapper(applicationComponent.localeConfigProvider, 7), applicationComponent.tagsUseCaseProvider, applicationComponent.featureToggleProvider, this.ioFactory, applicationComponent.cameraEventTrackerProvider, applicationComponent.oneTimeFlagStoreProvider, applicationComponent.dependencyProvider2, 1));
    this.dialogFactory = Providers.cached(new ServiceFactory2(this.entityStoreWrapper, this.ioFactory, applicationComponent.cameraEventTrackerProvider, 12));
  }

  /**
   * Unlike injectRecordFragment, this sets no mainNavigator.
   */
  @Override public void inject(RecordRedesignFragment recordRedesignFragment) {
    recordRedesignFragment.viewModelFactory = viewModelMap();
    recordRedesignFragment.blobManager = ApplicationComponent.provideBlobDownloader(applicationComponent);
  }

  @Override public void inject(RecordFragment recordFragment) {
    recordFragment.viewModelFactory = viewModelMap();
    recordFragment.mainNavigator = applicationComponent.mainNavigatorProvider.get();
    recordFragment.blobManager = ApplicationComponent.provideBlobDownloader(applicationComponent);
  }

  @Override public void inject(FlipFragment flipFragment) {
    flipFragment.viewModelFactory = viewModelMap();
    flipFragment.mainNavigator = applicationComponent.mainNavigatorProvider.get();
    flipFragment.blobManager = ApplicationComponent.provideBlobDownloader(applicationComponent);
    flipFragment.pickerHelper = applicationComponent.onboardingPlayerProvider.get();
    applicationComponent.featureToggleProvider.get();
  }

  /**
   * A new map is built on every call, but the providers inside it are this injector's fields, so
   * all fragments share them. A view model class missing from the keys gets no provider.
   * ImmutableMap.of throws if two keys are equal.
   */
  public ViewModelMap viewModelMap() {
    return new ViewModelMap(ImmutableMap.<Class<? extends BaseViewModel>, DependencyProvider<BaseViewModel>>of(SplashViewModel.class, applicationComponent.splashViewModelProvider, FeedRepliesViewModel.class, applicationComponent.preloadViewModelProvider, PostComposerViewModel.class, viewModelFactory, RecordViewModel.class, promptFactory, EditPrompterViewModel.class, dialogFactory));
  }

  @Override public void inject(
      PrompterOnboardingFragment prompterOnboardingFragment) {
    prompterOnboardingFragment.playbackController = applicationComponent.playerStateHolderProvider.get();
    prompterOnboardingFragment.userSettings = applicationComponent.oneTimeFlagStoreProvider.get();
    prompterOnboardingFragment.audioFocus = applicationComponent.systemBarsControllerProvider.get();
    prompterOnboardingFragment.configsDataSource = applicationComponent.configsDataSourceProvider.get();
    prompterOnboardingFragment.playerEntryProvider = applicationComponent.onboardingPlayerProvider.get();
    // A new EditPrompterController is created on every injection and is not shared between
    // fragments.
    prompterOnboardingFragment.editPrompterUseCase = new EditPrompterController(applicationComponent.prompterRepositoryProvider.get());
    prompterOnboardingFragment.cameraAnalytics = applicationComponent.cameraEventTrackerProvider.get();
  }

  @Override public void inject(EditPrompterDialog editPrompterDialog) {
    // The dialog needs only the map. Its EditPrompterViewModel comes from dialogFactory.
    editPrompterDialog.viewModelFactory = viewModelMap();
  }
}
