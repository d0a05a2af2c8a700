/*
 * Injects the three auth screens. Each inject call sets a ViewModelFactory on the fragment, and
 * that factory's single entry maps one view model class to a provider that runs a construction
 * lambda. The lambdas capture the parts given to this constructor, so every view model they build
 * shares those instances. The small helpers are made inside the lambdas, so each run builds fresh
 * ones: the authorization repository, the legal link use cases, the data source holder and the
 * verification code use case.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.code.AuthCodeTimerViewModel
import com.welvono.features.auth.presentation.code.AuthCodeViewModel
import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameViewModel
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.auth.presentation.login.LoginViewModel
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.platform.stdlib.ResourceResolver

/**
 * The [AuthComponent] that the graph keeps for the auth screens: each injected screen gets a view
 * model factory over the auth parts handed in here, which the screens' view models share.
 */
class AuthScreensComponent(
    private val authAnalytics: AuthAnalytics,
    private val onboardingAnalytics: OnboardingAnalytics,
    private val anonymousAuth: AuthAnonymousNetworkDataSource,
    private val authUseCase: AuthUseCase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val featureToggle: FeatureToggle,
    private val configsDataSource: ConfigsDataSource,
    private val appStartUseCase: AppStartUseCase,
    private val authNavigator: AuthNavigator,
    private val authCompletedUseCase: AuthCompletedUseCase,
    private val createNicknameUseCase: CreateNicknameUseCase,
    private val validateNicknameUseCase: ValidateNicknameUseCase,
    private val resourceResolver: ResourceResolver,
) : AuthComponent {

    /**
     * Wraps create in a Provider whose get calls it again on each call, and keys it by type in a
     * one-entry ImmutableMap, so the factory knows just that one class.
     */
    private fun factory(type: Class<out BaseViewModel>, create: () -> BaseViewModel) =
        ViewModelFactory(ImmutableMap.of(type, object : Provider<BaseViewModel> {
            override fun get() = create()
        }))

    override fun inject(fragment: LoginFragment) {
        // The two LegalLinkUseCase objects read the same configs source under different keys,
        // "userAgreementLink" and "privacyPolicyLink".
        fragment.viewModelFactory = factory(LoginViewModel::class.java) {
            LoginViewModel(
                authAnalytics, onboardingAnalytics, AuthorizationRepositoryImpl(anonymousAuth), featureToggle,
                authNavigator, authCompletedUseCase,
                LegalLinkUseCase(configsDataSource, "userAgreementLink"), LegalLinkUseCase(configsDataSource, "privacyPolicyLink"),
            )
        }
    }

    /**
     * The code screen gets two factories, one for the code view model and one for the resend timer
     * view model. Both fragment fields are set here.
     */
    override fun inject(fragment: AuthCodeFragment) {
        fragment.viewModelFactory = factory(AuthCodeViewModel::class.java) {
            AuthCodeViewModel(authUseCase, appStartUseCase, AuthDataSourceHolder(authLocalDataSource), authCompletedUseCase, authAnalytics, authNavigator)
        }
        // The timer sends codes again through SendVerificationCodeUseCaseImpl over the same
        // anonymous network source that the login screen's repository wraps.
        fragment.timerViewModelFactory = factory(AuthCodeTimerViewModel::class.java) {
            AuthCodeTimerViewModel(SendVerificationCodeUseCaseImpl(anonymousAuth), authAnalytics)
        }
    }

    /**
     * The nickname view model gets the same authCompletedUseCase and authNavigator instances as
     * the login and code screens.
     */
    override fun inject(fragment: CreateNicknameFragment) {
        fragment.viewModelFactory = factory(CreateNicknameViewModel::class.java) {
            CreateNicknameViewModel(createNicknameUseCase, validateNicknameUseCase, authCompletedUseCase, resourceResolver, authNavigator)
        }
    }
}
