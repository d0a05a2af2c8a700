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
    public DependencyProvider<BaseViewModel> useCaseProvider;
    public DependencyProvider<EditorStateStore> repositoryProvider;
    public ProviderWrapper dataProvider;
    public ProviderWrapper settingsProvider;
    public DependencyProvider<TagsUseCase> tagsUseCaseProvider;
    public DependencyProvider<PagingCommandProcessor<TagShortEntity>> tagsRepositoryProvider;
    public DependencyProvider<IdListStore> serviceProvider;
    public DependencyProvider<PagingSource<TagShortEntity>> tagsApiProvider;
    public DependencyProvider<BaseViewModel> viewModelsProvider;
    public DependencyProvider<EditorStateMapper> mapperProvider;


    @Override
    public final void inject(EditDescriptionDialog dialog) {
        dialog.viewModelFactory = buildViewModelFactory();
    }

    /**
     * Builds a new factory on each call. It maps the parent's splash and feed-replies view models
     * plus the two editor view models to their providers.
     */
    public final ViewModelFactoryMap buildViewModelFactory() {
        return new ViewModelFactoryMap(ImmutableMap.of(
                SplashViewModel.class, appComponent.splashViewModelProvider,
                FeedRepliesViewModel.class, appComponent.feedRepliesViewModelProvider,
                EditDescriptionViewModel.class, useCaseProvider,
                EditHashtagViewModel.class, viewModelsProvider));
    }

    /**
     * Assignment order matters because later factories capture earlier fields. repositoryProvider
     * must exist before serviceProvider, mapperProvider and tagsApiProvider. serviceProvider must
     * exist before useCaseProvider and viewModelsProvider.
     */
    public AppComponent2(ApplicationComponent applicationComponent) {
        this.appComponent = applicationComponent;
        this.dataProvider = new ProviderWrapper(applicationComponent.descriptionSourceProvider, 7);
        this.settingsProvider = new ProviderWrapper(applicationComponent.descriptionSettingsProvider, 9);
        this.repositoryProvider = ProviderUtil.provide(EditorStateStoreFactory.InstanceHolder.INSTANCE);
        this.serviceProvider = ProviderUtil.provide(new TwoDependencyFactory(repositoryProvider, applicationComponent.idListSourceProvider, 4));
        this.useCaseProvider = ProviderUtil.provide(new SixDependencyFactory(dataProvider, settingsProvider, serviceProvider, applicationComponent.editorRepositoryProvider, applicationComponent.mainNavigatorProvider, applicationComponent.editorConfigProvider, 1));
        this.mapperProvider = ProviderUtil.provide(new OneDependencyFactory(repositoryProvider, 5));
        this.tagsApiProvider = ProviderUtil.provide(new TwoDependencyFactory(applicationComponent.provideTagsFactory, repositoryProvider, 5));
        // Tags chain: tagsApiProvider feeds tagsRepositoryProvider, which feeds
        // tagsUseCaseProvider, which feeds viewModelsProvider.
        this.tagsRepositoryProvider = ProviderUtil.provide(new OneDependencyFactory(tagsApiProvider, 7));
        this.tagsUseCaseProvider = ProviderUtil.provide(new OneDependencyFactory(tagsRepositoryProvider, 6));
        this.viewModelsProvider = ProviderUtil.provide(new FourDependencyFactory(mapperProvider, tagsUseCaseProvider, serviceProvider, applicationComponent.editorRepositoryProvider, 2));
    }


    @Override
    public final void inject(EditHashtagFragment fragment) {
        fragment.viewModelFactory = buildViewModelFactory();
        // The navigator is fetched from the parent provider at injection time.
        fragment.injector = appComponent.mainNavigatorProvider.get();
    }
}
