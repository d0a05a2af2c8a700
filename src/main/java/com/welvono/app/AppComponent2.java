package com.welvono.app;

import com.welvono.chipz.ui.splash.SplashViewModel;
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog;
import com.welvono.features.editor.desciption.presentation.EditHashtagFragment;
import com.google.common.collect.ImmutableMap;

/**
 * Injects the description and hashtag editing screens. Its providers are built once in the
 * constructor and reused on every injection.
 */
public final class AppComponent2 implements DescriptionComponent {
    public final ApplicationComponent appComponent;
    // The hashtag editor's store while this component lives: the tag being typed, the tags found
    // for it and the tags chosen.
    public final EditorStateStoreImpl repositoryProvider = new EditorStateStoreImpl();


    @Override
    public final void inject(EditDescriptionDialog dialog) {
        dialog.viewModelFactory = buildViewModelFactory();
    }

    /**
     * Builds a new factory on each call. It maps the parent's splash and feed-replies view models
     * plus the two editor view models to their providers.
     */
    public final ViewModelFactory buildViewModelFactory() {
        DependencyProvider<BaseViewModel> useCaseProvider = () -> new EditDescriptionViewModel(
                new EditDescriptionGateway(appComponent.editDescriptionResultRepository),
                new PublishStateEditor(appComponent.uploadQueueProvider.get()));
        // Tags chain: the editor's tag search pages the backend's tags into the store, and the
        // chosen tags go to the tags repository that the publish screen reads.
        DependencyProvider<BaseViewModel> viewModelsProvider = () -> new EditHashtagViewModel(
                new SearchTagsStateHolder(repositoryProvider),
                new SearchTagsPagingCommandUseCase(new PagingCommandProcessor<>(
                        new HashtagSearchLoader(appComponent.tagsApiFactory.get(), repositoryProvider))),
                new SearchTagsRepositoryImpl(repositoryProvider, appComponent.tagsRepositoryProvider.get()),
                appComponent.tagsUseCaseProvider.get());
        return new ViewModelFactory(ImmutableMap.<Class<?>, DependencyProvider<?>>of(
                SplashViewModel.class, appComponent.splashViewModelProvider,
                FeedRepliesViewModel.class, appComponent.preloadViewModelProvider,
                EditDescriptionViewModel.class, useCaseProvider,
                EditHashtagViewModel.class, viewModelsProvider));
    }

    public AppComponent2(ApplicationComponent applicationComponent) {
        this.appComponent = applicationComponent;
    }


    @Override
    public final void inject(EditHashtagFragment fragment) {
        fragment.viewModelFactory = buildViewModelFactory();
        // The navigator is fetched from the parent provider at injection time.
        fragment.navigator = appComponent.mainNavigatorProvider.get();
    }
}
