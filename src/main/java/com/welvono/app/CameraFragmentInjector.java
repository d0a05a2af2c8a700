/*
 * Wires dependencies from the application component's providers into the record, flip,
 * prompter-onboarding and edit-prompter screens. The constructor creates the stores this injector
 * owns, plus three providers that build the record-flow view models. The inject methods then set
 * each screen's fields: most screens get a ViewModelFactory keyed by view model class, along with
 * a navigator, a blob downloader or other services. The prompter repository, parts store, camera
 * tracker and flag store are made once per instance, so everything built or injected through one
 * injector that uses them gets the same objects.
 */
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

public final class CameraFragmentInjector implements RecordFragmentInjector {
  public final ApplicationComponent applicationComponent;
  /**
   * Builds a PostComposerViewModel on each call.
   */
  public DependencyProvider<BaseViewModel> viewModelFactory;
  /**
   * Builds a RecordViewModel on each call.
   */
  public DependencyProvider<BaseViewModel> promptFactory;
  /**
   * Builds an EditPrompterViewModel on each call.
   */
  public DependencyProvider<BaseViewModel> dialogFactory;
  // One prompter state, recorded parts store and camera tracker for the record screens and their
  // dialogs while this component lives.
  public final EditPrompterRepository prompterRepository = new EditPrompterRepository();
  public final PublishRepository recordParts;
  public final CameraEventTracker cameraEventTracker;
  public final OneTimeFlagStore oneTimeFlagStore;

  public CameraFragmentInjector(
      ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    // The application context is read once here. It is reused by the parts store and the flag
    // store, and inside the record view model provider by the file validator and the media
    // extractor.
    android.content.Context context = AppModuleProvider.applicationContext(applicationComponent.applicationModule);
    this.recordParts = new PublishRepository(context);
    this.cameraEventTracker = new CameraEventTracker(applicationComponent.analyticsLoggersProvider.get());
    this.oneTimeFlagStore = new OneTimeFlagStore(context);
    // Each provider builds a new view model over the publish states of the upload queue's store.
    this.viewModelFactory = () -> new PostComposerViewModel(new PublishStateEditor(applicationComponent.uploadQueueProvider.get()), applicationComponent.themesInteractorProvider.get());
    // RecordViewModel gets the shared parts store, tracker and flag store, and the shared prompter
    // repository through a new controller. All of its other arguments are fetched from the
    // component's providers, or created new, at the moment the view model is built.
    this.promptFactory = () -> new RecordViewModel(new PublishStateEditor(applicationComponent.uploadQueueProvider.get()), applicationComponent.themesInteractorProvider.get(), recordParts, new ValidateVideoFileUseCase(context), applicationComponent.resourceResolverProvider.get(), applicationComponent.mainNavigatorProvider.get(), applicationComponent.profileRepositoryProvider.get(), new EditDescriptionGateway(applicationComponent.editDescriptionResultRepository), applicationComponent.tagsUseCaseProvider.get(), applicationComponent.featureToggleProvider.get(), new EditPrompterController(prompterRepository), cameraEventTracker, oneTimeFlagStore, new com.welvono.platform.stdlib.MediaExtractorResolver(context));
    // The edit dialog's view model works on the same prompter repository and tracker as
    // RecordViewModel.
    this.dialogFactory = () -> new EditPrompterViewModel(new PublishStateEditor(applicationComponent.uploadQueueProvider.get()), new EditPrompterController(prompterRepository), cameraEventTracker);
  }

  @Override public void inject(RecordRedesignFragment recordRedesignFragment) {
    recordRedesignFragment.viewModelFactory = viewModelMap();
    // Unlike RecordFragment and FlipFragment, this screen gets no navigator, only the factory and
    // the blob downloader.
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
   * A new factory is built on every call. Its map has five entries: two are backed by
   * application-wide providers and three by this injector's own, so any other class has no entry.
   * ImmutableMap.of throws if a class appears twice.
   */
  public ViewModelFactory viewModelMap() {
    return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>of(SplashViewModel.class, applicationComponent.splashViewModelProvider, FeedRepliesViewModel.class, applicationComponent.preloadViewModelProvider, PostComposerViewModel.class, viewModelFactory, RecordViewModel.class, promptFactory, EditPrompterViewModel.class, dialogFactory));
  }

  @Override public void inject(
      PrompterOnboardingFragment prompterOnboardingFragment) {
    prompterOnboardingFragment.playbackController = applicationComponent.playerStateHolderProvider.get();
    // Gets the same flag store instance that RecordViewModel holds.
    prompterOnboardingFragment.userSettings = oneTimeFlagStore;
    prompterOnboardingFragment.audioFocus = applicationComponent.systemBarsControllerProvider.get();
    prompterOnboardingFragment.configsDataSource = applicationComponent.configsDataSourceProvider.get();
    prompterOnboardingFragment.playerEntryProvider = applicationComponent.onboardingPlayerProvider.get();
    // A new EditPrompterController is created on every injection, over the component's one
    // prompter state.
    prompterOnboardingFragment.editPrompterUseCase = new EditPrompterController(prompterRepository);
    prompterOnboardingFragment.cameraAnalytics = cameraEventTracker;
  }

  /**
   * The dialog receives only the factory, and its view model comes from dialogFactory when it asks
   * for EditPrompterViewModel.
   */
  @Override public void inject(EditPrompterDialog editPrompterDialog) {
    editPrompterDialog.viewModelFactory = viewModelMap();
  }
}
