package com.welvono.app

import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowFragment
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsFragment
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment

/** The scoped component of the onboarding screens: heart, interests (flow and step) and notifications. */
interface FragmentInjector : PreviewEngine {
    fun inject(fragment: OnboardingInterestsFlowFragment)
    fun inject(fragment: HeartOnboardingFragment)
    fun inject(fragment: OnboardingInterestsFragment)
    fun inject(fragment: OnboardingNotificationsFragment)
}
