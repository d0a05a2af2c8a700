/*
 * Factory that builds a new FeedPagingDataInteractor on each call to get, resolving all ten
 * dependencies from their providers at that moment. The providers are stored at construction, so
 * nothing is resolved until get runs, and what each call receives depends on what each provider
 * returns.
 */
package com.welvono.app;

/**
 * Builds a FeedPagingDataInteractor, pulling each dependency from its own provider.
 */
public final class WorkerDependencies implements Provider2 {

    /**
     * Raw-typed providers from the constructor are assigned here without checks, so the generic
     * field types are not verified when the object is built.
     */
    public final DependencyProvider<BadgesRepository> repositoryProvider;
    public final DependencyProvider<FeedSnapshotRepository> feedSnapshotRepositoryProvider;
    public final DependencyProvider<FeedPlayerStateRepository> feedPlayerStateRepositoryProvider;
    public final DependencyProvider<FeedStateRepository> feedStateRepositoryProvider;
    public final DependencyProvider<FeedPlayerRepository> feedPlayerRepositoryProvider;
    public final DependencyProvider<FakeBlockedUsersUseCase> fakeBlockedUsersUseCaseProvider;
    public final DependencyProvider<FeedActiveScreenRepository> feedActiveScreenRepositoryProvider;
    public final DependencyProvider<FeedDialogRepository> feedDialogRepositoryProvider;
    public final DependencyProvider<FeatureToggle> featureToggleProvider;
    public final DependencyProvider<AudioFocusHelper> audioFocusHelperProvider;

    /**
     * Arguments have to follow the field order, because every parameter has the same raw
     * DependencyProvider type and a swapped pair would still compile.
     */
    public WorkerDependencies(DependencyProvider repositoryProvider, DependencyProvider feedSnapshotRepositoryProvider, DependencyProvider feedPlayerStateRepositoryProvider, DependencyProvider feedStateRepositoryProvider, DependencyProvider feedPlayerRepositoryProvider, DependencyProvider fakeBlockedUsersUseCaseProvider, DependencyProvider feedActiveScreenRepositoryProvider, DependencyProvider feedDialogRepositoryProvider, DependencyProvider featureToggleProvider, DependencyProvider audioFocusHelperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.feedSnapshotRepositoryProvider = feedSnapshotRepositoryProvider;
        this.feedPlayerStateRepositoryProvider = feedPlayerStateRepositoryProvider;
        this.feedStateRepositoryProvider = feedStateRepositoryProvider;
        this.feedPlayerRepositoryProvider = feedPlayerRepositoryProvider;
        this.fakeBlockedUsersUseCaseProvider = fakeBlockedUsersUseCaseProvider;
        this.feedActiveScreenRepositoryProvider = feedActiveScreenRepositoryProvider;
        this.feedDialogRepositoryProvider = feedDialogRepositoryProvider;
        this.featureToggleProvider = featureToggleProvider;
        this.audioFocusHelperProvider = audioFocusHelperProvider;
    }

    /**
     * Static factory that does the same as the constructor and takes the arguments in the same
     * order.
     */
    public static WorkerDependencies create(DependencyProvider repositoryProvider, DependencyProvider feedSnapshotRepositoryProvider, DependencyProvider feedPlayerStateRepositoryProvider, DependencyProvider feedStateRepositoryProvider, DependencyProvider feedPlayerRepositoryProvider, DependencyProvider fakeBlockedUsersUseCaseProvider, DependencyProvider feedActiveScreenRepositoryProvider, DependencyProvider feedDialogRepositoryProvider, DependencyProvider featureToggleProvider, DependencyProvider audioFocusHelperProvider) {
        return new WorkerDependencies(repositoryProvider, feedSnapshotRepositoryProvider, feedPlayerStateRepositoryProvider, feedStateRepositoryProvider, feedPlayerRepositoryProvider, fakeBlockedUsersUseCaseProvider, feedActiveScreenRepositoryProvider, feedDialogRepositoryProvider, featureToggleProvider, audioFocusHelperProvider);
    }

    @Override
    public Object get() {
        // Nothing is cached: each call resolves every provider again, left to right, and passes
        // the results by position, so this order has to match the parameter order of the
        // FeedPagingDataInteractor constructor.
        return new FeedPagingDataInteractor(repositoryProvider.get(), feedSnapshotRepositoryProvider.get(), feedPlayerStateRepositoryProvider.get(), feedStateRepositoryProvider.get(), feedPlayerRepositoryProvider.get(), fakeBlockedUsersUseCaseProvider.get(), feedActiveScreenRepositoryProvider.get(), feedDialogRepositoryProvider.get(), featureToggleProvider.get(), audioFocusHelperProvider.get());
    }
}
