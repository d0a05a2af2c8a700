/*
 * create casts the app component to ApplicationComponent, takes one object from each auth provider
 * and passes them in constructor order to a new AuthScreensComponent. Each call builds a new
 * component and a new CreateNicknameInteractor over the profile repository and users API. A
 * component of any other type makes the cast throw ClassCastException.
 */
package com.welvono.app

/** Builds the auth screens' component (phone login, SMS code, nickname) over the application graph's auth bindings. */
class AuthFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = (appComponent as ApplicationComponent).run {
        AuthScreensComponent(
            authAnalyticsProvider.get(), onboardingAnalyticsProvider.get(), authNetworkDataSourceProvider.get(),
            authInteractorProvider.get(), profileRepositoryProvider.get(), featureToggleProvider.get(),
            configsDataSourceProvider.get(), settingsBinding.get() as AppStartUseCase, dialogRouterProvider.get(),
            dialogNavigatorProvider.get(), CreateNicknameInteractor(profileRepositoryProvider.get(), usersApiFactory.get()),
            validateNicknameUseCaseProvider.get(), resourceResolverProvider.get(),
        )
    }
}
