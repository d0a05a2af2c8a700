/*
 * Builds the onboarding screens' dependencies from the application component and injects them into
 * four fragment types. The flow and interests fragments receive a view model factory, and the
 * heart and notifications fragments have their collaborators set field by field. The interests
 * repository is created once per component and passed to both onboarding view models, so they work
 * on the same instance. Every other dependency is fetched from an application provider at the
 * moment it is needed.
 */
package com.welvono.app

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.welvono.chipz.ui.splash.SplashViewModel
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowFragment
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment

/**
 * The onboarding screens' scoped component over the application graph: the flow and its
 * interests step share one interests repository while the component lives.
 */
class OnboardingComponent(private val appComponent: ApplicationComponent) : FragmentInjector {

    /**
     * This is a getter, not a cached value, so each read asks the context provider again.
     */
    private val context: Context
        get() = appComponent.contextProvider.get() as Context

    /**
     * The repository is built on first access from the interests API factory. After that, both
     * view model providers receive this same instance for as long as the component lives.
     */
    private val interestsRepository: InterestsRepository by lazy {
        InterestsRepositoryImpl(appComponent.interestsApiFactory.get())
    }

    /**
     * Each get() builds a new flow view model, and NotificationPermissionCondition reads the
     * context through the getter above.
     */
    private val flowViewModelProvider = object : Provider<BaseViewModel> {
        override fun get(): BaseViewModel = OnboardingInterestsFlowViewModel(
            NotificationPermissionCondition(context),
            interestsRepository,
            appComponent.mainNavigatorProvider.get(),
            appComponent.dialogFlowCoordinatorProvider.get(),
            appComponent.featureToggleProvider.get(),
        )
    }

    /**
     * The context binding's value is cast to UnusedRepository. A value of another type throws
     * ClassCastException when get() runs.
     */
    private val interestsViewModelProvider = object : Provider<BaseViewModel> {
        override fun get(): BaseViewModel = OnboardingInterestsViewModel(
            interestsRepository,
            appComponent.onboardingAnalyticsProvider.get(),
            appComponent.contextBinding.get() as UnusedRepository,
        )
    }

    /**
     * Each inject call gets a new factory, but its map points at this component's provider fields,
     * so view models from either factory share interestsRepository. ImmutableMap.of rejects
     * duplicate keys, and the four keys here are distinct.
     */
    private fun viewModelFactory() = ViewModelFactory(
        ImmutableMap.of(
            SplashViewModel::class.java, appComponent.splashViewModelProvider,
            FeedRepliesViewModel::class.java, appComponent.preloadViewModelProvider,
            OnboardingInterestsFlowViewModel::class.java, flowViewModelProvider,
            OnboardingInterestsViewModel::class.java, interestsViewModelProvider,
        )
    )

    override fun inject(fragment: OnboardingInterestsFlowFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: HeartOnboardingFragment) {
        fragment.mainNavigator = appComponent.mainNavigatorProvider.get()
        fragment.onboardingAnalytics = appComponent.onboardingAnalyticsProvider.get()
        fragment.onboardingDataSource = appComponent.contextBinding.get() as UnusedRepository
        fragment.userLocalDataSource = appComponent.editorSessionProvider.get()
    }

    override fun inject(fragment: OnboardingInterestsFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun inject(fragment: OnboardingNotificationsFragment) {
        fragment.mainNavigator = appComponent.mainNavigatorProvider.get()
        fragment.userSession = appComponent.contextBinding.get() as UnusedRepository
        // Each injection creates a new OnboardingStore, but every store opens the same private
        // "onboarding" preferences file.
        fragment.onboardingDataSource = OnboardingStore(context)
        fragment.authNavigationUseCase = appComponent.dialogFlowCoordinatorProvider.get()
        fragment.featureToggle = appComponent.featureToggleProvider.get()
    }
}
