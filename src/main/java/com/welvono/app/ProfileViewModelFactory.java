/*
 * Dependency-injection factory that builds a new ProfileViewModel on each get call. It holds
 * twenty-one providers, one for each constructor argument of the view model. get asks every
 * provider for its value on each call, in field order. Whether a dependency is shared between view
 * models or newly created is therefore decided by its provider, not here. The values are then
 * passed positionally to the ProfileViewModel constructor.
 */
package com.welvono.app;

import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel;
import com.welvono.platform.stdlib.ResourceResolver;

public final class ProfileViewModelFactory implements Provider2 {
    /**
     * Each provider below is read once per get call and never cached here, so swapping one changes
     * what the next view model receives.
     */
    public final DependencyProvider<EditorSession> editorSessionProvider;
    public final DependencyProvider<DeeplinkGenerator> deeplinkGeneratorProvider;
    public final DependencyProvider<ProfileAnalytics> profileAnalyticsProvider;
    /**
     * Typed as FakeBlockedUsersRepository; the view model receives whatever that provider returns.
     */
    public final DependencyProvider<FakeBlockedUsersRepository> blockedUsersRepositoryProvider;
    /**
     * Has the same LegalDocumentUseCase type as loggerProvider; the two are told apart only by
     * position.
     */
    public final DependencyProvider<LegalDocumentUseCase> preferencesProvider;
    public final DependencyProvider<LegalDocumentUseCase> loggerProvider;
    public final DependencyProvider<LongIndex> longIndexProvider;
    public final DependencyProvider<ProfileRepository> profileRepositoryProvider;
    public final DependencyProvider<CurrentProfileRepository> currentProfileRepositoryProvider;
    public final DependencyProvider<ContextDispatchers> dispatchersProvider;
    public final DependencyProvider<SubscriptionUseCase> subscriptionUseCaseProvider;
    public final DependencyProvider<BottomNavigator> bottomNavigatorProvider;
    public final DependencyProvider<ProfileNavigator> profileNavigatorProvider;
    public final DependencyProvider<MainNavigator> mainNavigatorProvider;
    public final DependencyProvider<BottomSheetNavigator> bottomSheetNavigatorProvider;
    /**
     * Yields a PrivateButtonTooltipInteractor, which is passed in the sixteenth constructor slot.
     */
    public final DependencyProvider<PrivateButtonTooltipInteractor> profileShareHelperProvider;
    public final DependencyProvider<AuthNavigationUseCase> authNavigationUseCaseProvider;
    public final DependencyProvider<FeatureToggle> featureToggleProvider;
    public final DependencyProvider<ComplaintAlertInteractor> complaintAlertInteractorProvider;
    public final DependencyProvider<ResourceResolver> resolverProvider;
    public final DependencyProvider<RecommenderLegalUseCase> recommenderLegalUseCaseProvider;

    @Override
    public final Object get() {
        EditorSession editorSession = this.editorSessionProvider.get();
        DeeplinkGenerator deeplinkGenerator = this.deeplinkGeneratorProvider.get();
        ProfileAnalytics profileAnalytics = this.profileAnalyticsProvider.get();
        FakeBlockedUsersRepository blockedUsersRepository = this.blockedUsersRepositoryProvider.get();
        LegalDocumentUseCase preferences = this.preferencesProvider.get();
        LegalDocumentUseCase logger = this.loggerProvider.get();
        LongIndex longIndex = this.longIndexProvider.get();
        ProfileRepository profileRepository = this.profileRepositoryProvider.get();
        CurrentProfileRepository currentProfileRepository = this.currentProfileRepositoryProvider.get();
        ContextDispatchers dispatchers = this.dispatchersProvider.get();
        SubscriptionUseCase subscriptionUseCase = this.subscriptionUseCaseProvider.get();
        BottomNavigator bottomNavigator = this.bottomNavigatorProvider.get();
        ProfileNavigator profileNavigator = this.profileNavigatorProvider.get();
        MainNavigator mainNavigator = this.mainNavigatorProvider.get();
        BottomSheetNavigator bottomSheetNavigator = this.bottomSheetNavigatorProvider.get();
        PrivateButtonTooltipInteractor profileShareHelper = this.profileShareHelperProvider.get();
        AuthNavigationUseCase authNavigationUseCase = this.authNavigationUseCaseProvider.get();
        FeatureToggle featureToggle = this.featureToggleProvider.get();
        ComplaintAlertInteractor complaintAlertInteractor = this.complaintAlertInteractorProvider.get();
        ResourceResolver resolver = this.resolverProvider.get();
        RecommenderLegalUseCase recommenderLegalUseCase = this.recommenderLegalUseCaseProvider.get();
        // Argument order must match the ProfileViewModel constructor exactly. The two
        // LegalDocumentUseCase values would still compile if swapped, so preferences must stay
        // fifth and logger sixth.
        return new ProfileViewModel(editorSession, deeplinkGenerator, profileAnalytics, blockedUsersRepository, preferences, logger, longIndex, profileRepository, currentProfileRepository, dispatchers, subscriptionUseCase, bottomNavigator, profileNavigator, mainNavigator, bottomSheetNavigator, profileShareHelper, authNavigationUseCase, featureToggle, complaintAlertInteractor, resolver, recommenderLegalUseCase);
    }

    /**
     * Raw DependencyProvider parameters go into typed fields without a check. A provider of the
     * wrong type fails only later, when get casts its value to the local's type.
     */
    public ProfileViewModelFactory(DependencyProvider editorSessionProvider, DependencyProvider deeplinkGeneratorProvider, DependencyProvider profileAnalyticsProvider, DependencyProvider blockedUsersRepositoryProvider, DependencyProvider preferencesProvider, DependencyProvider loggerProvider, DependencyProvider longIndexProvider, DependencyProvider profileRepositoryProvider, DependencyProvider currentProfileRepositoryProvider, DependencyProvider dispatchersProvider, DependencyProvider subscriptionUseCaseProvider, DependencyProvider bottomNavigatorProvider, DependencyProvider profileNavigatorProvider, DependencyProvider mainNavigatorProvider, DependencyProvider bottomSheetNavigatorProvider, DependencyProvider profileShareHelperProvider, DependencyProvider authNavigationUseCaseProvider, DependencyProvider featureToggleProvider, DependencyProvider complaintAlertInteractorProvider, DependencyProvider resolverProvider, DependencyProvider recommenderLegalUseCaseProvider) {
        this.editorSessionProvider = editorSessionProvider;
        this.deeplinkGeneratorProvider = deeplinkGeneratorProvider;
        this.profileAnalyticsProvider = profileAnalyticsProvider;
        this.blockedUsersRepositoryProvider = blockedUsersRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.loggerProvider = loggerProvider;
        this.longIndexProvider = longIndexProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.currentProfileRepositoryProvider = currentProfileRepositoryProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.subscriptionUseCaseProvider = subscriptionUseCaseProvider;
        this.bottomNavigatorProvider = bottomNavigatorProvider;
        this.profileNavigatorProvider = profileNavigatorProvider;
        this.mainNavigatorProvider = mainNavigatorProvider;
        this.bottomSheetNavigatorProvider = bottomSheetNavigatorProvider;
        this.profileShareHelperProvider = profileShareHelperProvider;
        this.authNavigationUseCaseProvider = authNavigationUseCaseProvider;
        this.featureToggleProvider = featureToggleProvider;
        this.complaintAlertInteractorProvider = complaintAlertInteractorProvider;
        this.resolverProvider = resolverProvider;
        this.recommenderLegalUseCaseProvider = recommenderLegalUseCaseProvider;
    }
}
